package app.telemetry;

/**
 * Shared singleton stage event with no state: playback stalled.
 */
public final class FallbackTag extends BaseStageEvent {
    public static final FallbackTag INSTANCE = new FallbackTag();

    private FallbackTag() {
        super(0);
    }
}
