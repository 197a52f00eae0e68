package app.telemetry;

import android.os.Build;

/**
 * The API level the device runs, Build.VERSION.SDK_INT, under each name the code reads it by.
 */
public final class SdkVersion {
    private SdkVersion() {
    }

    public static int current() {
        return Build.VERSION.SDK_INT;
    }

    public static int sdkInt() {
        return current();
    }

    public static int getSdkVersion() {
        return current();
    }

    public static int getApiLevel() {
        return current();
    }

    public static int currentSdkInt() {
        return current();
    }

}
