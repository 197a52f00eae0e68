package app.telemetry;

/**
 * Signals a config that has no stages.
 *
 * @see #NO_STAGES
 */
public final class NoStagesConfig extends ConfigurationException {
    /**
     * Private so NO_STAGES stays the only instance; callers can compare by identity.
     */
    private NoStagesConfig() {
        // This should never be able to be accessed from the outside.
        super("Config has no stages", 0);
    }
    /**
     * Shared single instance; its stack trace is captured once, when the class is initialised.
     */
    public static final NoStagesConfig NO_STAGES = new NoStagesConfig();
}
