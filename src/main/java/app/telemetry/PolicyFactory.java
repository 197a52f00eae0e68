package app.telemetry;

import com.dranenor.speedtestengine.reporting.bgreports.BgReport;
import com.dranenor.speedtestengine.reporting.bgreports.BgReportStore;
import com.dranenor.speedtestengine.reporting.bgreports.policy.BgReportPolicy;
import com.dranenor.speedtestengine.reporting.bgreports.policy.DefaultBgReportPolicy;

/**
 * Shares one store and one LocationEndpoint across every policy it makes.
 */
public class PolicyFactory {
    private final BgReportStore reportStore;
    private final LocationEndpoint clock;

    public PolicyFactory(BgReportStore reportStore, LocationEndpoint clock) {
        this.reportStore = reportStore;
        this.clock = clock;
    }

    /**
     * Builds a new policy for each call, one per report.
     */
    public BgReportPolicy createPolicy(BgReport report) {
        return new DefaultBgReportPolicy(reportStore, report, clock);
    }
}
