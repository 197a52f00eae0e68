package app.telemetry;

public final class NoVideosConfig extends ConfigurationException {
    /**
     * Private so NO_VIDEOS is the only instance.
     */
    private NoVideosConfig() {
        // This should never be able to be accessed from the outside.
        super("Config has no videos", 0);
    }
    public static final NoVideosConfig NO_VIDEOS = new NoVideosConfig();
}
