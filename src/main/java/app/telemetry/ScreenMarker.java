package app.telemetry;

/**
 * The last change of the screen's lock state: when it happened (epoch ms, 0 before any) and
 * whether the screen was locked by it.
 */
public interface ScreenMarker {
    long getStatusTimestamp();

    boolean isLocked();
}
