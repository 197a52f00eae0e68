package app.telemetry;

/**
 * Supplies a constant value of zero.
 */
public class ZeroValueSupplier {
    /**
     * Returns the constant value {@code 0L}.
     *
     * @return 0L
     */
    public long getValue() {
        // The int literal widens to long, so callers always receive 0L.
        return 0;
    }
}
