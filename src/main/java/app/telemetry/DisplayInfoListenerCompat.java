package app.telemetry;

import android.telephony.TelephonyDisplayInfo;

public abstract class DisplayInfoListenerCompat {
    /**
     * The platform listener it is registered with (a TelephonyCallback or a PhoneStateListener);
     * starts null.
     */
    Object registration = null;

    public abstract void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo);
}
