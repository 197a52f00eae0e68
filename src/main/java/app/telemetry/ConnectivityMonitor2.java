package app.telemetry;

/**
 * A device-specific connectivity listener that keeps the last connectivity change it saw.
 */
public interface ConnectivityMonitor2 {
    /**
     * The last change seen, or null when none was seen yet.
     */
    ConnectivityChange getLatestInfo();
}
