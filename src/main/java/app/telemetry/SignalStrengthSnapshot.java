package app.telemetry;

import android.telephony.SignalStrength;

/**
 * The latest signal strength of the default subscription; empty (null) before the first reading.
 */
public final class SignalStrengthSnapshot {
    private final SignalStrength signalStrength;

    public SignalStrengthSnapshot() {
        this(null);
    }

    public SignalStrengthSnapshot(SignalStrength signalStrength) {
        this.signalStrength = signalStrength;
    }

    public final SignalStrength getSignalStrength() {
        return this.signalStrength;
    }
}
