package app.telemetry;

/**
 * The adaptive stage type: a shared singleton with no state.
 */
public final class AdaptiveStage extends StageType {
    public static final AdaptiveStage INSTANCE = new AdaptiveStage();

    private AdaptiveStage() {
        super(0);
    }
}
