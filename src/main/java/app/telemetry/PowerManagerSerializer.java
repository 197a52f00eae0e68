package app.telemetry;

import android.os.Build;
import android.os.PowerManager;

import org.json.JSONObject;

/**
 * Writes the power manager state: interactive, power save, device idle and, where the release has
 * them, sustained performance support and the thermal status. Logged under "PowerManagerToJson".
 */
final class PowerManagerSerializer {
    private final SafeJsonBuilder json = new SafeJsonBuilder("PowerManagerToJson");

    /**
     * A null manager gives null, so the report still carries the key.
     */
    final JSONObject toJson(PowerManager powerManager) {
        if (powerManager == null) {
            return null;
        }
        JSONObject report = this.json.create(powerManager);
        this.json.put(report, "interactive", powerManager.isInteractive());
        this.json.put(report, "powerSaveMode", powerManager.isPowerSaveMode());
        this.json.put(report, "deviceIdleMode", powerManager.isDeviceIdleMode());
        this.json.putResult(report, "sustainedPerformanceModeSupported",
                SdkVersion.current() < Build.VERSION_CODES.N
                        ? QueryResult.failure()
                        : QueryResult.success(powerManager.isSustainedPerformanceModeSupported()));
        this.json.putResult(report, "currentThermalStatus",
                SdkVersion.current() < Build.VERSION_CODES.Q
                        ? QueryResult.failure()
                        : QueryResult.success(powerManager.getCurrentThermalStatus()));
        return report;
    }
}
