package app.telemetry;

/**
 * Base of the events a video player reports to its stage.
 * Subclasses call either constructor; the int argument is ignored.
 */
public abstract class PlayerEvent implements Reportable {
    protected PlayerEvent() {}

    // Constructor used by subclasses; the argument is not used.
    public PlayerEvent(int marker) {
        this();
    }
}
