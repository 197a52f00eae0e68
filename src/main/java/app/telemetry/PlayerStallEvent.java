package app.telemetry;

/**
 * Shared singleton with no state: playback stalled.
 */
public final class PlayerStallEvent extends PlayerEvent {
    public static final PlayerStallEvent INSTANCE = new PlayerStallEvent();

    private PlayerStallEvent() {
        super(0);
    }
}
