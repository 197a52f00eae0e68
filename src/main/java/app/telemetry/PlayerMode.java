package app.telemetry;

/**
 * A video player mode.
 * Subclasses must call the int constructor, which ignores its argument and chains to the private
 * one.
 */
public abstract class PlayerMode {

    private PlayerMode() {
    }

    public PlayerMode(int ignored) {
        this();
    }
}
