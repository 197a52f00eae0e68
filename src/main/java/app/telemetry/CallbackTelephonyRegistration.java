package app.telemetry;

import android.telephony.TelephonyCallback;

/**
 * A registration made with TelephonyManager.registerTelephonyCallback; the callback is kept so it
 * can be unregistered.
 */
final class CallbackTelephonyRegistration extends TelephonyRegistration {
    final TelephonyCallback callback;

    CallbackTelephonyRegistration(TelephonyCallback callback) {
        super(0);
        this.callback = callback;
    }
}
