package app.telemetry;

import org.json.JSONException;

import com.dranenor.speedtestengine.reporting.DenyList;
import com.dranenor.speedtestengine.reporting.ReportTask;

/**
 * Forwards configuration reporting events to an underlying {@link ReportTask}.
 */
public class ConfigReportBridge {
    /**
     * Every call below forwards to this task; the bridge keeps no state of its own.
     */
    private final ReportTask reporter;

    /**
     * Constructs a new {@code ConfigReportBridge}.
     *
     * @param reporter the task that receives the report events
     */
    public ConfigReportBridge(ReportTask reporter) {
        this.reporter = reporter;
    }

    /**
     * Flushes the pending data of the underlying {@link ReportTask}.
     *
     * @throws JSONException if the flush operation encounters a JSON-related error
     */
    public void flushReports() throws JSONException {
        // Pending entries are flushed first, so the final flush includes them.
        reporter.flushPending();
        reporter.flush();
    }

    /**
     * Starts the {@code "config"} section of the {@link ReportTask} with an empty {@link DenyList}.
     */
    public void recordConfig() {
        // The section is started before the deny list is set, so the empty list applies to that
        // section.
        reporter.startSection("config");
        reporter.setDenyList(DenyList.empty());
    }

    /**
     * Notifies the {@link ReportTask} that the tests are complete.
     */
    public void notifyDone() {
        reporter.onTestsComplete();
    }

    /**
     * Notifies the {@link ReportTask} that the task was aborted.
     */
    public void notifyAborted() {
        reporter.onAborted();
    }

    /**
     * Records a configuration error with the {@link ReportTask}.
     *
     * <p>The exception is converted into a JSON report via
     * {@link ThrowableReporter#buildThrowableReport(Throwable)} and recorded under the
     * category {@code "config"} and subtype {@code "error"}.</p>
     */
    public void recordConfigError(Exception e) {
        // The exception is turned into JSON and recorded under category "config", subtype "error".
        reporter.addEntry(ThrowableReporter.buildThrowableReport(e), "config", "error");
    }
}
