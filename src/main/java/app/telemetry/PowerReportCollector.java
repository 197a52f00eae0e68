/*
 * Builds a power report as a JSON object holding whether the app is in the foreground, a
 * serialization of the PowerManager, and the battery state for a given Context. The services are
 * supplied once at construction and queried again on each buildReport call, so each report
 * reflects the state at that moment.
 */
package app.telemetry;

import android.content.Context;
import android.os.PowerManager;

import org.json.JSONObject;

public class PowerReportCollector {
    private static final String BATTERY_KEY = "battery";
    private static final String POWER_MANAGER_KEY = "powerManager";
    private static final String APP_FOREGROUND_KEY = "appForeground";
    private static final String REPORT_NAME = "PowerReport";

    private final PowerManager powerManager;
    private final BatteryReporter batteryInfo;
    private final VisibilityMonitor foregroundState;
    private final ReportLogger json;

    public PowerReportCollector(PowerManager powerManager,
                                BatteryReporter batteryInfo,
                                VisibilityMonitor foregroundState) {
        this.powerManager = powerManager;
        this.batteryInfo = batteryInfo;
        this.foregroundState = foregroundState;
        this.json = new ReportLogger(REPORT_NAME);
    }

    public JSONObject buildReport(Context context) {
        JSONObject report = json.createObject();
        json.put(report, APP_FOREGROUND_KEY, Boolean.valueOf(foregroundState.isForeground()));
        // A new PowerManagerSerializer is created on each call.
        json.putValue(report, POWER_MANAGER_KEY, new PowerManagerSerializer().toJson(powerManager));
        json.putValue(report, BATTERY_KEY, batteryInfo.toJson(context));
        return report;
    }
}
