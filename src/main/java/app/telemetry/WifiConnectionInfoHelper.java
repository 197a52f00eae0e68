package app.telemetry;

import android.net.wifi.WifiInfo;
import android.os.Build;

/**
 * Accepts a WifiInfo instance, performs an Android SDK level check, calls the corresponding
 * API that returns a QueryResult object that encloses
 * the inquired value, or a QueryResult object that indicates the failure of the query.
 */
abstract public class WifiConnectionInfoHelper {
    /**
     * The link speed and Passpoint queries need Q. Standard and maximum speeds need R. The
     * subscription id needs S.
     */
    public static QueryResult queryRxLinkSpeedMbps(WifiInfo wifiInfo) {
        if (SdkVersion.current() < Build.VERSION_CODES.Q) {
            // Failure here means the API level is too low. It is not a reading of zero.
            return QueryResult.failure();
        }

        // The int is boxed into the result.
        return QueryResult.success(wifiInfo.getRxLinkSpeedMbps());
    }

    public static QueryResult queryTxLinkSpeedMbps(WifiInfo wifiInfo) {
        if (SdkVersion.current() < Build.VERSION_CODES.Q) {
            return QueryResult.failure();
        }

        return QueryResult.success(wifiInfo.getTxLinkSpeedMbps());
    }

    public static QueryResult queryWifiStandard(WifiInfo wifiInfo) {
        if (SdkVersion.current() < Build.VERSION_CODES.R) {
            return QueryResult.failure();
        }

        return QueryResult.success(wifiInfo.getWifiStandard());
    }

    public static QueryResult queryMaxRxLinkSpeedMbps(WifiInfo wifiInfo) {
        if (SdkVersion.current() < Build.VERSION_CODES.R) {
            return QueryResult.failure();
        }

        return QueryResult.success(wifiInfo.getMaxSupportedRxLinkSpeedMbps());
    }

    public static QueryResult queryMaxTxLinkSpeedMbps(WifiInfo wifiInfo) {
        if (SdkVersion.current() < Build.VERSION_CODES.R) {
            return QueryResult.failure();
        }

        return QueryResult.success(wifiInfo.getMaxSupportedTxLinkSpeedMbps());
    }

    /**
     * Needs S, the highest threshold in this class.
     */
    public static QueryResult querySubscriptionId(WifiInfo wifiInfo) {
        if (SdkVersion.current() < Build.VERSION_CODES.S) {
            return QueryResult.failure();
        }

        return QueryResult.success(wifiInfo.getSubscriptionId());
    }

    /**
     * The Passpoint values may be null when the network is not Passpoint, so callers must handle a
     * successful null.
     */
    public static QueryResult queryPasspointFqdn(WifiInfo wifiInfo) {
        if (SdkVersion.current() < Build.VERSION_CODES.Q) {
            return QueryResult.failure();
        }

        return QueryResult.success(wifiInfo.getPasspointFqdn());
    }

    public static QueryResult queryPasspointFriendlyName(WifiInfo wifiInfo) {
        if (SdkVersion.current() < Build.VERSION_CODES.Q) {
            return QueryResult.failure();
        }

        return QueryResult.success(wifiInfo.getPasspointProviderFriendlyName());
    }
}
