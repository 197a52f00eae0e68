package app.telemetry;

import java.util.Set;

/**
 * The SDK's key/value settings. The numeric accessors take the default (or the value) first and
 * the key second; the others take the key first.
 */
public interface SettingsDb {
    boolean getBoolean(String key, boolean defaultValue);

    String getString(String key, String defaultValue);

    float getFloat(String key, float defaultValue);

    Set<String> getStringSet(String key, Set<String> defaultValue);

    long getLong(long defaultValue, String key);

    int getInt(int defaultValue, String key);

    void putBoolean(String key, boolean value);

    void putString(String key, String value);

    void putLong(long value, String key);

    void putInt(int value, String key);

    boolean contains(String key);
}
