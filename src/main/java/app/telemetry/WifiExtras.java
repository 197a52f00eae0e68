package app.telemetry;

public final class WifiExtras {
    /**
     * Creates a new scan result serializer.
     */
    public static ScanResultSerializer createEncoder() {
        // Each call returns a new serializer, so nothing is shared between callers.
        return new ScanResultSerializer();
    }

    /**
     * Protected, so only this package and subclasses can instantiate it.
     */
    protected WifiExtras() {}
}
