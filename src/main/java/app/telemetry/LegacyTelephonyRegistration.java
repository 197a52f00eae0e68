package app.telemetry;

import android.telephony.PhoneStateListener;

/**
 * A registration made with TelephonyManager.listen; the listener is kept so it can be
 * unregistered with LISTEN_NONE.
 */
final class LegacyTelephonyRegistration extends TelephonyRegistration {
    final PhoneStateListener listener;

    LegacyTelephonyRegistration(PhoneStateListener listener) {
        super(0);
        this.listener = listener;
    }
}
