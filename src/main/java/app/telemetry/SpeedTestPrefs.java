package app.telemetry;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Static helpers over one preferences file; every helper except getPrefs reads appContext, so
 * setContext must be called first.
 */
public abstract class SpeedTestPrefs {
    /**
     * Mode 0 in getPrefs is private mode, so the file is readable only by this app.
     */
    private static AtomicReference prefsName = new AtomicReference("SpeedTestSettings");
    protected static volatile Context appContext = null;

    /**
     * Returns the shared preferences for the given {@link Context} using the name defined for this module.
     *
     * @param context The application or activity context used to retrieve the preferences.
     * @return The {@link SharedPreferences} instance.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences((String) prefsName.get(), 0);
    }

    /**
     * Initializes the global application context used by the static helpers of this class.
     *
     * @param context Any {@link Context} instance; the application context will be extracted internally.
     */
    public static void setContext(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Stores the given location under the key prefix, or removes the stored values if it is {@code null}.
     *
     * @param prefix The key prefix used to store the location in SharedPreferences.
     * @param result The {@link LocationFix} holding the source code, the coordinates and the time.
     */
    protected static void saveLocation(String prefix, LocationFix result) {
        // Read once into a local so both branches use the same context even if setContext runs
        // concurrently.
        Context context = appContext;
        Editor edit;
        if (result == null) {
            edit = getPrefs(context).edit();
            edit.remove(String.format("%s_source", new Object[]{prefix}));
            edit.remove(String.format("%s_lat", new Object[]{prefix}));
            edit.remove(String.format("%s_lon", new Object[]{prefix}));
            edit.remove(String.format("%s_last_update", new Object[]{prefix}));
            // commit writes synchronously, so the removal is on disk before the method returns.
            edit.commit();
            return;
        }
        edit = getPrefs(context).edit();
        String format = String.format("%s_source", new Object[]{prefix});
        // The stored code maps source 1 to 0, source 2 to 1, and any other source to -1.
        int source = result.count;
        edit.putInt(format, source != 1 ? source != 2 ? -1 : 1 : 0);
        // Coordinates are narrowed to float, so precision beyond about seven significant digits is
        // lost.
        edit.putFloat(String.format("%s_lat", new Object[]{prefix}), (float) result.lowerBound);
        edit.putFloat(String.format("%s_lon", new Object[]{prefix}), (float) result.upperBound);
        // The fix time is stored as epoch milliseconds.
        edit.putLong(String.format("%s_last_update", new Object[]{prefix}), result.createdAt.getTime());
        edit.commit();
    }

    /**
     * Saves a string set to SharedPreferences for the given key.
     *
     * @param key   The preference key.
     * @param value The {@link Set} of strings to store.
     * @return {@code true} if the value was successfully saved, {@code false} otherwise.
     */
    public static boolean saveStringSet(String key, Set value) {
        // Returns the result of the synchronous commit, so false means the write did not reach
        // disk.
        return getPrefs(appContext).edit().putStringSet(key, value).commit();
    }

    /**
     * Retrieves a string set from SharedPreferences.
     *
     * @param key         The preference key.
     * @param valueToJoin The fallback {@link Set} to return if no value is found.
     * @return The {@link Set} of strings, or the fallback if no value is present.
     */
    public static Set loadStringSet(String key, Set valueToJoin) {
        // The fallback is returned when the key is absent, not copied.
        return getPrefs(appContext).getStringSet(key, valueToJoin);
    }

    /**
     * Saves a float value to SharedPreferences for the given key.
     *
     * @param key   The preference key.
     * @param value The float value to store.
     */
    public static void saveFloat(String key, float value) {
        Editor edit = getPrefs(appContext).edit();
        edit.putFloat(key, value);
        // apply writes asynchronously and reports no failure, unlike the other savers.
        edit.apply();
    }
}
