package app.telemetry;

/**
 * Subclasses call either constructor; the int argument is ignored.
 */
public abstract class SealedReportBase {
    protected SealedReportBase() {}

    // Constructor used by subclasses; the argument is not used.
    public SealedReportBase(int marker) {
        this();
    }
}
