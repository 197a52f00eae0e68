package app.telemetry;

import android.net.wifi.ScanResult;
import android.os.Build;

/**
 * Reads the ScanResult values that the scan result report writes as results. A value the running
 * release lacks is a failure, so the report can tell "not available" from a real value.
 */
abstract class ScanResultValues {
    static QueryResult getCenterFreq0(ScanResult scanResult) {
        return QueryResult.success(scanResult.centerFreq0);
    }

    static QueryResult getCenterFreq1(ScanResult scanResult) {
        return QueryResult.success(scanResult.centerFreq1);
    }

    static QueryResult getChannelWidth(ScanResult scanResult) {
        return QueryResult.success(scanResult.channelWidth);
    }

    /**
     * Null when the network does not announce one; written as text.
     */
    static QueryResult getOperatorFriendlyName(ScanResult scanResult) {
        CharSequence name = scanResult.operatorFriendlyName;
        return QueryResult.success(name == null ? null : name.toString());
    }

    /**
     * Microseconds since boot when the result was last seen.
     */
    static QueryResult getTimestamp(ScanResult scanResult) {
        return QueryResult.success(scanResult.timestamp);
    }

    static QueryResult getVenueName(ScanResult scanResult) {
        CharSequence venue = scanResult.venueName;
        return QueryResult.success(venue == null ? null : venue.toString());
    }

    /**
     * Needs R.
     */
    static QueryResult getWifiStandard(ScanResult scanResult) {
        if (SdkVersion.current() < Build.VERSION_CODES.R) {
            return QueryResult.failure();
        }
        return QueryResult.success(scanResult.getWifiStandard());
    }
}
