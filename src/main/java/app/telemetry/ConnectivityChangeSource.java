package app.telemetry;

/**
 * A device-specific connectivity listener that keeps the last connectivity change it saw.
 */
public interface ConnectivityChangeSource {
    /**
     * The last change seen, or null when none was seen yet.
     */
    ConnectivityChange getLatestInfo();
}
