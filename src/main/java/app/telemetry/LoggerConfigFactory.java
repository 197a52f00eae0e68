/*
 * Supplies the default logger configuration: enabled, with capacity max(100, 0) = 100.
 */
package app.telemetry;

public final class LoggerConfigFactory {
    public static LoggerConfig createLoggerConfig() {
        Boolean enabled = Boolean.TRUE;
        int capacity = Math.max(100, 0);
        return new LoggerConfig(enabled != null ? enabled.booleanValue() : false, capacity, 0);
    }

    private LoggerConfigFactory() {
    }

    /**
     * The int argument is ignored.
     */
    public LoggerConfigFactory(int unused) {
        this();
    }
}
