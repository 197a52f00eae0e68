package app.telemetry;

import android.net.wifi.WifiInfo;
import android.os.Build;

/**
 * Accepts a WifiInfo instance, performs an Android SDK level check, calls the corresponding
 * API that returns a Result2 object that encloses
 * the inquired value, or a Result2 object that indicates the failure of the query.
 */
abstract public class WifiConnectionInfoHelper {
    /**
     * The link speed and Passpoint queries need Q. Standard and maximum speeds need R. The
     * subscription id needs S.
     */
    public static Result2 queryRxLinkSpeedMbps(WifiInfo wifiInfo) {
        if (SdkVersion.current() < Build.VERSION_CODES.Q) {
            // Failure here means the API level is too low. It is not a reading of zero.
            return Result2.failure();
        }

        // The int is boxed into the result.
        return Result2.success(wifiInfo.getRxLinkSpeedMbps());
    }

    public static Result2 queryTxLinkSpeedMbps(WifiInfo wifiInfo) {
        if (SdkVersion.current() < Build.VERSION_CODES.Q) {
            return Result2.failure();
        }

        return Result2.success(wifiInfo.getTxLinkSpeedMbps());
    }

    public static Result2 queryWifiStandard(WifiInfo wifiInfo) {
        if (SdkVersion.current() < Build.VERSION_CODES.R) {
            return Result2.failure();
        }

        return Result2.success(wifiInfo.getWifiStandard());
    }

    public static Result2 queryMaxRxLinkSpeedMbps(WifiInfo wifiInfo) {
        if (SdkVersion.current() < Build.VERSION_CODES.R) {
            return Result2.failure();
        }

        return Result2.success(wifiInfo.getMaxSupportedRxLinkSpeedMbps());
    }

    public static Result2 queryMaxTxLinkSpeedMbps(WifiInfo wifiInfo) {
        if (SdkVersion.current() < Build.VERSION_CODES.R) {
            return Result2.failure();
        }

        return Result2.success(wifiInfo.getMaxSupportedTxLinkSpeedMbps());
    }

    /**
     * Needs S, the highest threshold in this class.
     */
    public static Result2 querySubscriptionId(WifiInfo wifiInfo) {
        if (SdkVersion.current() < Build.VERSION_CODES.S) {
            return Result2.failure();
        }

        return Result2.success(wifiInfo.getSubscriptionId());
    }

    /**
     * The Passpoint values may be null when the network is not Passpoint, so callers must handle a
     * successful null.
     */
    public static Result2 queryPasspointFqdn(WifiInfo wifiInfo) {
        if (SdkVersion.current() < Build.VERSION_CODES.Q) {
            return Result2.failure();
        }

        return Result2.success(wifiInfo.getPasspointFqdn());
    }

    public static Result2 queryPasspointFriendlyName(WifiInfo wifiInfo) {
        if (SdkVersion.current() < Build.VERSION_CODES.Q) {
            return Result2.failure();
        }

        return Result2.success(wifiInfo.getPasspointProviderFriendlyName());
    }
}
