/*
 * PhoneStateListener bound to one subscription id; it records each signal strength update in its
 * SignalStrengthMonitor under that id, and the monitor uses -1 for its default listener.
 */
package app.telemetry;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

final class SignalStrengthListener extends PhoneStateListener {
    final SignalStrengthMonitor owner;
    private final int subscriptionId;

    SignalStrengthListener(SignalStrengthMonitor owner, int subscriptionId) {
        this.owner = owner;
        this.subscriptionId = subscriptionId;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        owner.recordSignal(subscriptionId, signalStrength);
    }
}
