package app.telemetry;

/**
 * Shared singleton with no state.
 */
public final class StageEndEvent extends ReportBase {
    public static final StageEndEvent INSTANCE = new StageEndEvent();

    private StageEndEvent() {
        super(0);
    }
}
