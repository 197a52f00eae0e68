package app.telemetry;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.util.Pair;

import java.util.Locale;

/**
 * Reads version data for the app's own package; lookup failures return placeholder versions
 * instead of throwing.
 */
public final class AppVersionManager {
    private final Context context;

    public AppVersionManager(Context context) {
        this.context = context;
    }

    public final VersionNumber getVersionWithCode() {
        try {
            PackageManager packageManager = this.context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(this.context.getPackageName(), 0);
            return new VersionNumber(String.format(
                    Locale.US,
                    "%s.%d",
                    packageInfo.versionName,
                    packageInfo.versionCode
            ));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("A", "Failed to get package information", e.getCause());
            return new VersionNumber(String.format(
                    Locale.US,
                    "%s.%d",
                    "0.0.0",
                    0
            ));
        }
    }

    public final VersionNumber getVersionName() {
        try {
            PackageManager packageManager = this.context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(this.context.getPackageName(), 0);
            return new VersionNumber(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("A", "Failed to get package information", e.getCause());
            return new VersionNumber("0.0.0");
        }
    }
}
