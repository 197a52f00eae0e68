/*
 * Contract for an object that hands out a background report configuration and can be reset.
 */
package app.telemetry;

import com.dranenor.speedtestengine.reporting.bgreports.BackgroundReportConfig;

public interface BackgroundReportProvider {
    BackgroundReportConfig getReport();
    void reset();
}
