/*
 * PhoneStateListener that passes every service state change straight to the given
 * ServiceStateChangeListener.
 */
package app.telemetry;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

public final class ServiceStateListener extends PhoneStateListener {
    final ServiceStateChangeListener listener;

    ServiceStateListener(ServiceStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onServiceStateChanged(ServiceState serviceState) {
        listener.onServiceStateChanged(serviceState);
    }
}
