/*
 * Log severities from DEBUG to ERROR, each exposing a numeric level from 0 to 3.
 */
package app.telemetry;

public enum FileLogLevel {
    DEBUG(0),
    INFO(1),
    WARN(2),
    ERROR(3);

    private final int level;

    FileLogLevel(int level) {
        this.level = level;
    }

    public final int getLevel() {
        return this.level;
    }
}
