/*
 * Immutable enabled flag and capacity with value equality.
 */
package app.telemetry;

public final class LoggerConfig {
    private final int capacity;
    private final boolean enabled;

    static {
        // Builds and discards a LoggerConfigFactory when this class initializes.
        new LoggerConfigFactory(0);
    }

    private LoggerConfig(boolean enabled, int capacity) {
        this.enabled = enabled;
        this.capacity = capacity;
    }

    /**
     * The third argument is ignored.
     */
    public LoggerConfig(boolean enabled, int capacity, int unused) {
        this(enabled, capacity);
    }

    public final int getCapacity() {
        return this.capacity;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoggerConfig)) {
            return false;
        }
        LoggerConfig that = (LoggerConfig) other;
        // Both fields must match; hashCode uses the same two, keeping it consistent with equals.
        return this.enabled == that.enabled && this.capacity == that.capacity;
    }

    @Override
    public final int hashCode() {
        // Enabled counts as 1 or 0: enabled with capacity 100 hashes to 31 + 100 = 131.
        return (this.enabled ? 1 : 0) * 31 + this.capacity;
    }

    @Override
    public final String toString() {
        return "LoggerConfig(enabled=" + this.enabled + ", capacity=" + this.capacity + ")";
    }
}
