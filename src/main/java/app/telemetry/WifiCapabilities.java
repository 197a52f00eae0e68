package app.telemetry;

import android.net.wifi.WifiManager;
import android.os.Build;

/**
 * Accepts a WifiManager instance, performs an Android SDK level check, calls the corresponding
 * API that returns a QueryResult object that encloses the inquired value, or a QueryResult object that
 * indicates the failure of the query.
 */
abstract public class WifiCapabilities {
    /**
     * Each threshold is the API level where that WifiManager method appeared. Lowering one lets
     * the call reach devices that lack the method, which throws NoSuchMethodError.
     */
    public static QueryResult queryAutoWakeup(WifiManager wifiManager) {
        if (SdkVersion.current() < Build.VERSION_CODES.R) {
            return QueryResult.failure();
        }

        // Boolean results are boxed explicitly to Object before wrapping.
        return QueryResult.success(Boolean.valueOf(wifiManager.isAutoWakeupEnabled()));
    }

    public static QueryResult queryScanThrottle(WifiManager wifiManager) {
        if (SdkVersion.current() < Build.VERSION_CODES.R) {
            return QueryResult.failure();
        }

        return QueryResult.success(Boolean.valueOf(wifiManager.isScanThrottleEnabled()));
    }

    /**
     * Unlike the other queries, this one wraps an int rather than a Boolean.
     */
    public static QueryResult queryMaxSignalLevel(WifiManager wifiManager) {
        if (SdkVersion.current() < Build.VERSION_CODES.R) {
            return QueryResult.failure();
        }

        return QueryResult.success(wifiManager.getMaxSignalLevel());
    }

    /**
     * Needs R. The bridged variant below needs S, so the two can differ on the same device.
     */
    public static QueryResult queryStaApConcurrency(WifiManager wifiManager) {
        if (SdkVersion.current() < Build.VERSION_CODES.R) {
            return QueryResult.failure();
        }

        return QueryResult.success(Boolean.valueOf(wifiManager.isStaApConcurrencySupported()));
    }

    /**
     * Distinct from queryBridgedApConcurrency, which does not involve the station side.
     */
    public static QueryResult queryStaBridgedApConcurrency(WifiManager wifiManager) {
        if (SdkVersion.current() < Build.VERSION_CODES.S) {
            return QueryResult.failure();
        }

        return QueryResult.success(Boolean.valueOf(wifiManager.isStaBridgedApConcurrencySupported()));
    }

    /**
     * The WPA3 SAE, Suite B, Enhanced Open and Easy Connect checks need Q, the lowest level in
     * this class.
     */
    public static QueryResult queryWpa3Sae(WifiManager wifiManager) {
        if (SdkVersion.current() < Build.VERSION_CODES.Q) {
            return QueryResult.failure();
        }

        // The H2E and public-key variants of SAE further down need S.
        return QueryResult.success(Boolean.valueOf(wifiManager.isWpa3SaeSupported()));
    }

    public static QueryResult queryWpa3SuiteB(WifiManager wifiManager) {
        if (SdkVersion.current() < Build.VERSION_CODES.Q) {
            return QueryResult.failure();
        }

        return QueryResult.success(Boolean.valueOf(wifiManager.isWpa3SuiteBSupported()));
    }

    public static QueryResult queryEnhancedOpen(WifiManager wifiManager) {
        if (SdkVersion.current() < Build.VERSION_CODES.Q) {
            return QueryResult.failure();
        }

        return QueryResult.success(Boolean.valueOf(wifiManager.isEnhancedOpenSupported()));
    }

    public static QueryResult queryEasyConnect(WifiManager wifiManager) {
        if (SdkVersion.current() < Build.VERSION_CODES.Q) {
            return QueryResult.failure();
        }

        return QueryResult.success(Boolean.valueOf(wifiManager.isEasyConnectSupported()));
    }

    /**
     * The 6 GHz check needs R. The 60 GHz and 2.4 GHz checks need S.
     */
    public static QueryResult query6GHzSupport(WifiManager wifiManager) {
        if (SdkVersion.current() < Build.VERSION_CODES.R) {
            return QueryResult.failure();
        }

        return QueryResult.success(Boolean.valueOf(wifiManager.is6GHzBandSupported()));
    }

    /**
     * Needs R, like the other queries from the auto wakeup group.
     */
    public static QueryResult queryWapi(WifiManager wifiManager) {
        if (SdkVersion.current() < Build.VERSION_CODES.R) {
            return QueryResult.failure();
        }

        return QueryResult.success(Boolean.valueOf(wifiManager.isWapiSupported()));
    }

    /**
     * From here on, every query needs S.
     */
    public static QueryResult queryDecoratedIdentity(WifiManager wifiManager) {
        if (SdkVersion.current() < Build.VERSION_CODES.S) {
            return QueryResult.failure();
        }

        return QueryResult.success(Boolean.valueOf(wifiManager.isDecoratedIdentitySupported()));
    }

    public static QueryResult query60GHzSupport(WifiManager wifiManager) {
        if (SdkVersion.current() < Build.VERSION_CODES.S) {
            return QueryResult.failure();
        }

        return QueryResult.success(Boolean.valueOf(wifiManager.is60GHzBandSupported()));
    }

    public static QueryResult query24GHzSupport(WifiManager wifiManager) {
        if (SdkVersion.current() < Build.VERSION_CODES.S) {
            return QueryResult.failure();
        }

        return QueryResult.success(Boolean.valueOf(wifiManager.is24GHzBandSupported()));
    }

    public static QueryResult queryPasspointTermsAndConditions(WifiManager wifiManager) {
        if (SdkVersion.current() < Build.VERSION_CODES.S) {
            return QueryResult.failure();
        }

        return QueryResult.success(Boolean.valueOf(wifiManager.isPasspointTermsAndConditionsSupported()));
    }

    public static QueryResult queryWifiDisplayR2(WifiManager wifiManager) {
        if (SdkVersion.current() < Build.VERSION_CODES.S) {
            return QueryResult.failure();
        }

        return QueryResult.success(Boolean.valueOf(wifiManager.isWifiDisplayR2Supported()));
    }

    /**
     * Distinct from the station-plus-bridged query above.
     */
    public static QueryResult queryBridgedApConcurrency(WifiManager wifiManager) {
        if (SdkVersion.current() < Build.VERSION_CODES.S) {
            return QueryResult.failure();
        }

        return QueryResult.success(Boolean.valueOf(wifiManager.isBridgedApConcurrencySupported()));
    }

    public static QueryResult queryWpa3SaeH2e(WifiManager wifiManager) {
        if (SdkVersion.current() < Build.VERSION_CODES.S) {
            return QueryResult.failure();
        }

        return QueryResult.success(Boolean.valueOf(wifiManager.isWpa3SaeH2eSupported()));
    }

    public static QueryResult queryWpa3SaePublicKey(WifiManager wifiManager) {
        if (SdkVersion.current() < Build.VERSION_CODES.S) {
            return QueryResult.failure();
        }

        return QueryResult.success(Boolean.valueOf(wifiManager.isWpa3SaePublicKeySupported()));
    }

    /**
     * Applies only to the enrollee responder mode, separate from the plain Easy Connect check at
     * Q.
     */
    public static QueryResult queryEasyConnectEnrolleeResponder(WifiManager wifiManager) {
        if (SdkVersion.current() < Build.VERSION_CODES.S) {
            return QueryResult.failure();
        }

        return QueryResult.success(Boolean.valueOf(wifiManager.isEasyConnectEnrolleeResponderModeSupported()));
    }

    public static QueryResult queryStaConcurrencyForLocalOnly(WifiManager wifiManager) {
        if (SdkVersion.current() < Build.VERSION_CODES.S) {
            return QueryResult.failure();
        }

        return QueryResult.success(Boolean.valueOf(wifiManager.isStaConcurrencyForLocalOnlyConnectionsSupported()));
    }

    /**
     * Needs S, like every query from decorated identity onward.
     */
    public static QueryResult queryMakeBeforeBreak(WifiManager wifiManager) {
        if (SdkVersion.current() < Build.VERSION_CODES.S) {
            return QueryResult.failure();
        }

        return QueryResult.success(Boolean.valueOf(wifiManager.isMakeBeforeBreakWifiSwitchingSupported()));
    }
}
