package app.telemetry;

/**
 * Subclasses call either constructor; the int argument is ignored.
 */
public abstract class ReportBase implements Reportable {
    protected ReportBase() {}

    // Constructor used by subclasses; the argument is not used.
    public ReportBase(int marker) {
        this();
    }
}
