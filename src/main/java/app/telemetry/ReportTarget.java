package app.telemetry;

import com.dranenor.speedtestengine.reporting.InProgressReport;

/**
 * A destination that reports are sent to; each report call ends with the callback.
 */
public interface ReportTarget {
    void dispatch();

    String getId();

    void report(String s, String s1, ResultCallback callback);

    void report(String s, String s1, InProgressReport data, ResultCallback callback);
}
