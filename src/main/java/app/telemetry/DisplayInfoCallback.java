package app.telemetry;

import android.telephony.TelephonyDisplayInfo;

/**
 * Forwards display info changes to the held listener, keeping the callback itself stateless.
 */
final class DisplayInfoCallback extends TelephonyDisplayCallback {
   final DisplayInfoListenerCompat listener;

   DisplayInfoCallback(DisplayInfoListenerCompat listener) {
      // The int argument only selects the package-visible constructor.
      super(0);
      this.listener = listener;
   }

   public final void onDisplayInfoChanged(TelephonyDisplayInfo info) {
      this.listener.onDisplayInfoChanged(info);
   }
}
