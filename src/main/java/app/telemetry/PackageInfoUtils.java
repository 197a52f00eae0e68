package app.telemetry;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.pm.PackageInfoCompat;

public class PackageInfoUtils {

    /**
     * Flag 0 means no filtering; true when at least one activity can take the intent.
     */
    public static boolean hasActivityHandler(Context context, Intent intent) {
        return !context.getPackageManager()
                .queryIntentActivities(intent, 0)
                .isEmpty();
    }

    @NonNull
    public static String[] getRequestedPermissions(@NonNull Context context, @NonNull String packageName) {
        PackageManager pm = context.getPackageManager();
        // Starts empty so a failed lookup gives an empty array.
        String[] permissions = {};
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            // The package manager may return null here when no permissions are requested.
            permissions = packageInfo.requestedPermissions != null ? packageInfo.requestedPermissions : permissions;
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return permissions;
    }

    public static long getFirstInstallTime(@NonNull Context context, @NonNull String packageName) {
        final PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            return packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // -1 marks an unknown package, which no real install time uses.
            return -1L;
        }
    }

    public static boolean isPackageInstalled(@NonNull Context context, @NonNull String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Flag 1 is GET_ACTIVITIES; only whether the lookup throws matters here.
            pm.getPackageInfo(packageName, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @NonNull
    public static String getAppLabel(@NonNull Context context, @NonNull String packageName) {
        PackageManager pm = context.getPackageManager();
        // An unknown package falls back to its own package name as the label.
        String label = packageName;
        try {
            CharSequence charSequence = pm.getApplicationLabel(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA));
            // The cast fails at runtime if the label is a CharSequence that is not a String.
            label = (String) charSequence;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return label;
    }

    /**
     * Get an application's icon or the default provided.
     *
     * @param context         An activity context
     * @param packageName     The package associated with an icon to find and get
     * @param defaultIconResId The id to a resource to use as a fallback
     *
     * @return Returns an app's icon or the default if it cannot be found.
     */
    @NonNull
    public static Drawable getAppIcon(@NonNull Context context, @NonNull String packageName, @DrawableRes int defaultIconResId) {
        PackageManager pm = context.getPackageManager();
        Drawable drawable;
        try {
            drawable = pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException ignored) {
            // Use the default icon.
            drawable = AppCompatResources.getDrawable(context, defaultIconResId);
        }
        return drawable;
    }

    /**
     * A utility to get the version code of the current package.
     *
     * @param context 	 the context to get to the package manager after (i.e. an activity)
     *
     * @return 			 The version code for the current context when successful or a failure
     *                   holding the {@link android.content.pm.PackageManager.NameNotFoundException}
     * 					 if not found.
     */
    @NonNull
    public static ExceptionResult getVersionCode(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // The long version code is used, so codes above the int range are kept.
            return ExceptionResult.success(PackageInfoCompat.getLongVersionCode(info));
        } catch (PackageManager.NameNotFoundException e) {
            return ExceptionResult.failure(e);
        }
    }
}
