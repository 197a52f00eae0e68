package app.telemetry;

/**
 * The {@link JsonBuilder2} under the name the report builders and collectors take it by.
 */
public class ReportLogger extends JsonBuilder2 {
    public ReportLogger(String tag) {
        super(tag);
    }

    public ReportLogger() {
        this("ReportLogger");
    }
}
