package app.telemetry;

/**
 * The private constructor forces subclasses through the int constructor, whose argument is
 * ignored.
 */
public abstract class SealedReportBase {
    private SealedReportBase() {}

    // Constructor used by subclasses; the argument is not used.
    public SealedReportBase(int marker) {
        this();
    }
}
