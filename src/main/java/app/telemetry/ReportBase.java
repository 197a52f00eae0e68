package app.telemetry;

/**
 * The no-argument constructor is private, so subclasses must call the int constructor; its
 * argument is ignored.
 */
public abstract class ReportBase implements Reportable {
    private ReportBase() {}

    // Constructor used by subclasses; the argument is not used.
    public ReportBase(int marker) {
        this();
    }
}
