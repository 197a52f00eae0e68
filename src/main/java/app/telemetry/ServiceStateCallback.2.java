package app.telemetry;

import android.telephony.ServiceState;

/**
 * Receives telephony service state changes.
 */
public interface ServiceStateCallback {
    void onServiceStateChanged(ServiceState serviceState);
}
