/*
 * Static accessors for build and hardware properties; the SKU and SoC values come wrapped in an
 * ExceptionResult because they exist only on newer SDKs.
 */
package app.telemetry;

import android.os.Build;

public final class DeviceInfo {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getRadioVersion() {
        return Build.getRadioVersion();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static ExceptionResult getOdmSku() {
        // Build.ODM_SKU, SOC_MANUFACTURER, SOC_MODEL and SKU are API 31 fields; below that a
        // noSuchMethod result is returned instead of touching them.
        if (Build.VERSION.SDK_INT >= 31) {
            return ExceptionResult.success(Build.ODM_SKU);
        }
        return ExceptionResult.noSuchMethod();
    }

    public static ExceptionResult getSocManufacturer() {
        if (Build.VERSION.SDK_INT >= 31) {
            return ExceptionResult.success(Build.SOC_MANUFACTURER);
        }
        return ExceptionResult.noSuchMethod();
    }

    public static ExceptionResult getSocModel() {
        if (Build.VERSION.SDK_INT >= 31) {
            return ExceptionResult.success(Build.SOC_MODEL);
        }
        return ExceptionResult.noSuchMethod();
    }

    public static ExceptionResult getSku() {
        if (Build.VERSION.SDK_INT >= 31) {
            return ExceptionResult.success(Build.SKU);
        }
        return ExceptionResult.noSuchMethod();
    }

    public static ExceptionResult getPreviewSdk() {
        // No SDK check here; the preview level is always returned as a success.
        return ExceptionResult.success(Integer.valueOf(Build.VERSION.PREVIEW_SDK_INT));
    }
}
