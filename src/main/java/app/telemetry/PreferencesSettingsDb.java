package app.telemetry;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * The settings kept in the SDK's preferences file, the one SpeedTestPrefs writes too, so values
 * saved through either are read back by both. A value stored under a key with another type makes
 * its getter throw ClassCastException, as SharedPreferences does.
 */
public class PreferencesSettingsDb implements SettingsDb {
    private final SharedPreferences prefs;

    public PreferencesSettingsDb(Context context) {
        this.prefs = SpeedTestPrefs.getPrefs(context);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return this.prefs.getBoolean(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return this.prefs.getFloat(key, defaultValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return this.prefs.getStringSet(key, defaultValue);
    }

    @Override
    public long getLong(long defaultValue, String key) {
        return this.prefs.getLong(key, defaultValue);
    }

    @Override
    public int getInt(int defaultValue, String key) {
        return this.prefs.getInt(key, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        this.prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public void putString(String key, String value) {
        this.prefs.edit().putString(key, value).apply();
    }

    @Override
    public void putLong(long value, String key) {
        this.prefs.edit().putLong(key, value).apply();
    }

    @Override
    public void putInt(int value, String key) {
        this.prefs.edit().putInt(key, value).apply();
    }

    @Override
    public boolean contains(String key) {
        return this.prefs.contains(key);
    }
}
