package app.telemetry;

/**
 * Shared singleton stage event with no state: playback stalled.
 */
public final class VideoStallEvent extends BaseStageEvent {
    public static final VideoStallEvent INSTANCE = new VideoStallEvent();

    private VideoStallEvent() {
        super(0);
    }
}
