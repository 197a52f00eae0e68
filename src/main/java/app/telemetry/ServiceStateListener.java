package app.telemetry;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

/**
 * Forwards service state changes to the callback unchanged.
 */
public final class ServiceStateListener extends PhoneStateListener {
    final ServiceStateCallback listener;

    ServiceStateListener(ServiceStateCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onServiceStateChanged(ServiceState serviceState) {
        listener.onServiceStateChanged(serviceState);
    }
}
