package app.telemetry;

import com.dranenor.speedtestengine.reporting.ReportTask;

/**
 * Builds a report task for the given report type and scan-results flag.
 */
public interface ReportFactory {
  ReportTask createReport(int type, BooleanFlag includeScanResults);
}
