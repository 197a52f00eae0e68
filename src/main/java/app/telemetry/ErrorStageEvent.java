package app.telemetry;

/**
 * Shared singleton with no state.
 */
public final class ErrorStageEvent extends SealedReportBase {
    public static final ErrorStageEvent INSTANCE = new ErrorStageEvent();

    private ErrorStageEvent() {
        super(0);
    }
}
