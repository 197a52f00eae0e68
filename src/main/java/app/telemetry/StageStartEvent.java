package app.telemetry;

/**
 * Shared singleton with no state.
 */
public final class StageStartEvent extends ReportBase {
    public static final StageStartEvent INSTANCE = new StageStartEvent();

    private StageStartEvent() {
        super(0);
    }
}
