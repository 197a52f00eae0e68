/*
 * Builds background-report creation policies that all share the store and the location provider
 * given at construction.
 */
package app.telemetry;

import com.dranenor.speedtestengine.reporting.bgreports.BGReportCreatePolicy;
import com.dranenor.speedtestengine.reporting.bgreports.BGReportDataStore;
import com.dranenor.speedtestengine.reporting.bgreports.BackgroundReportConfig;
import com.dranenor.speedtestengine.reporting.bgreports.policy.DefaultBgReportPolicy;

/**
 * Shares one store and one BgReportLocationProvider across every policy it makes.
 */
public class PolicyFactory {
    private final BGReportDataStore reportStore;
    private final BgReportLocationProvider clock;

    public PolicyFactory(BGReportDataStore reportStore, BgReportLocationProvider clock) {
        this.reportStore = reportStore;
        this.clock = clock;
    }

    /**
     * Each call returns a new DefaultBgReportPolicy bound to the supplied config; the factory
     * keeps no record of the policies it made.
     */
    public BGReportCreatePolicy createPolicy(BackgroundReportConfig report) {
        return new DefaultBgReportPolicy(reportStore, report, clock);
    }
}
