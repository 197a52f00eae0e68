package app.telemetry;

/**
 * Shared singleton stage event with no state.
 */
public final class DefaultSpeedOption extends BaseStageEvent {
    public static final DefaultSpeedOption INSTANCE = new DefaultSpeedOption();

    private DefaultSpeedOption() {
        super(0);
    }
}
