package app.telemetry;

/**
 * Shared singleton stage event with no state: playback resumed after a stall.
 */
public final class VideoResumeEvent extends BaseStageEvent {
    public static final VideoResumeEvent INSTANCE = new VideoResumeEvent();

    private VideoResumeEvent() {
        super(0);
    }
}
