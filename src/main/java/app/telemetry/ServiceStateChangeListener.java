package app.telemetry;

import android.telephony.ServiceState;

/**
 * Receives telephony service state changes.
 */
public interface ServiceStateChangeListener {
    void onServiceStateChanged(ServiceState serviceState);
}
