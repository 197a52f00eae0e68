package app.telemetry;

/**
 * The {@link SafeJsonBuilder} under the name the report builders and collectors take it by.
 */
public class ReportLogger extends SafeJsonBuilder {
    public ReportLogger(String tag) {
        super(tag);
    }

    public ReportLogger() {
        this("ReportLogger");
    }
}
