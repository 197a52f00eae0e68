package app.telemetry;

/**
 * Shared singleton stage event with no state: playback resumed after a stall.
 */
public final class AlternateTag extends BaseStageEvent {
    public static final AlternateTag INSTANCE = new AlternateTag();

    private AlternateTag() {
        super(0);
    }
}
