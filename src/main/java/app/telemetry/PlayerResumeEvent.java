package app.telemetry;

/**
 * Shared singleton with no state: playback resumed after a stall.
 */
public final class PlayerResumeEvent extends PlayerEvent {
    public static final PlayerResumeEvent INSTANCE = new PlayerResumeEvent();

    private PlayerResumeEvent() {
        super(0);
    }
}
