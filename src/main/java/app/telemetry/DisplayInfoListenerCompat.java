package app.telemetry;

import android.telephony.TelephonyDisplayInfo;

public abstract class DisplayInfoListenerCompat {
    /**
     * Holds arbitrary state for the callback; starts null.
     */
    Object state = null;

    public abstract void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo);
}
