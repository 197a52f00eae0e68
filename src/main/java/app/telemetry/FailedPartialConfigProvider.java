package app.telemetry;

public interface FailedPartialConfigProvider {
    /**
     * Single abstract method, so a lambda can implement it.
     */
    ReportConfig getCurrentFailedPartialConfig();
}
