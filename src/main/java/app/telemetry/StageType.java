package app.telemetry;

/**
 * The type of a video stage: AdaptiveStage or FixedStage.
 * Subclasses call either constructor; the int argument is ignored.
 */
public abstract class StageType {
    protected StageType() {}

    // Constructor used by subclasses; the argument is not used.
    public StageType(int marker) {
        this();
    }
}
