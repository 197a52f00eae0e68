package app.telemetry;

import android.content.Context;
import android.provider.Settings;

/**
 * The device identifiers a report may carry, each only where the user granted coarse location.
 */
public class IdGenerator {
    private final PermissionChecker permissions;
    private final Context context;

    public IdGenerator(PermissionChecker permissions, Context context) {
        this.permissions = permissions;
        this.context = context;
    }

    /**
     * Null without the coarse location permission.
     */
    public String androidId() {
        if (!permissions.hasCoarseLocationPermission()) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
