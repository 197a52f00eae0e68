package app.telemetry;

import android.telephony.TelephonyDisplayInfo;

/**
 * Forwards display info changes to the held state object, keeping the callback itself stateless.
 */
final class DisplayInfoCallback extends TelephonyDisplayCallback {
   final DisplayInfoListenerCompat state;

   DisplayInfoCallback(DisplayInfoListenerCompat state) {
      // The int argument only selects the package-visible constructor.
      super(0);
      this.state = state;
   }

   public final void onDisplayInfoChanged(TelephonyDisplayInfo info) {
      this.state.onDisplayInfoChanged(info);
   }
}
