package app.telemetry;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyDisplayInfo;

/**
 * Forwards every display info change, unchanged, to the wrapped callback.
 */
final class DisplayInfoListener extends PhoneStateListener {
  final DisplayInfoListenerCompat listener;

  DisplayInfoListener(DisplayInfoListenerCompat listener) {
    this.listener = listener;
  }

  @Override
  public final void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
    this.listener.onDisplayInfoChanged(telephonyDisplayInfo);
  }
}
