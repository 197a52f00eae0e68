package app.telemetry;

/**
 * Shared singleton stage event with no state: the video test started.
 */
public final class VideoTestStartEvent extends BaseStageEvent {
    public static final VideoTestStartEvent INSTANCE = new VideoTestStartEvent();

    private VideoTestStartEvent() {
        super(0);
    }
}
