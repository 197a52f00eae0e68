package app.telemetry;

/**
 * Shared singleton with no state: the player buffers before its first frame.
 */
public final class PlayerPreplayBufferEvent extends PlayerEvent {
    public static final PlayerPreplayBufferEvent INSTANCE = new PlayerPreplayBufferEvent();

    private PlayerPreplayBufferEvent() {
        super(0);
    }
}
