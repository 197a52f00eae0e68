/*
 * Abstract TelephonyCallback plus DisplayInfoListener; subclasses must use the int constructor,
 * whose argument is ignored.
 */
package app.telemetry;

import android.telephony.TelephonyCallback;

abstract class TelephonyDisplayCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
   private TelephonyDisplayCallback() {
   }

   TelephonyDisplayCallback(int ignored) {
      this();
   }
}
