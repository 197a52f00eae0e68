package app.telemetry;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyDisplayInfo;

/**
 * Forwards every display info change, unchanged, to the wrapped callback.
 */
final class DisplayInfoListener extends PhoneStateListener {
  final TelephonyDisplayCallback2 listener;

  DisplayInfoListener(TelephonyDisplayCallback2 telephonyDisplayCallback2) {
    this.listener = telephonyDisplayCallback2;
  }

  @Override
  public final void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
    this.listener.onDisplayInfoChanged(telephonyDisplayInfo);
  }
}
