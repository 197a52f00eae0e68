/*
 * Storage contract for a background report configuration and the user's opt-in choice, which may
 * be unset, true or false.
 */
package app.telemetry;

import com.dranenor.speedtestengine.reporting.bgreports.BackgroundReportConfig;

public interface BackgroundReportStore {
    void saveReport(BackgroundReportConfig report);

    void setUserOptIn(boolean value);

    boolean isUserOptIn();
    boolean hasUserOptIn();

    boolean isEnabledByDefault(BackgroundReportConfig report);
    BackgroundReportConfig loadReport();
}
