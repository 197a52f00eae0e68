package app.telemetry;

import com.dranenor.speedtestengine.reporting.ReportTask;

/**
 * Builds a report task for the given info mask and QoS flag.
 */
public interface ReportFactory {
  ReportTask createReport(int infoMask, BooleanFlag qosFlag);
}
