package app.telemetry;

/**
 * Shared singleton with no state.
 */
public final class StageCancelEvent extends ReportBase {
    public static final StageCancelEvent INSTANCE = new StageCancelEvent();

    private StageCancelEvent() {
        super(0);
    }
}
