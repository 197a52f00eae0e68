package app.telemetry;

import android.net.wifi.ScanResult;
import android.os.Build;

/**
 * Reads the ScanResult values that the scan result report writes as results. A value the running
 * release lacks is a failure, so the report can tell "not available" from a real value.
 */
abstract class ScanResultValues {
    static Result2 getCenterFreq0(ScanResult scanResult) {
        return Result2.success(scanResult.centerFreq0);
    }

    static Result2 getCenterFreq1(ScanResult scanResult) {
        return Result2.success(scanResult.centerFreq1);
    }

    static Result2 getChannelWidth(ScanResult scanResult) {
        return Result2.success(scanResult.channelWidth);
    }

    /**
     * Null when the network does not announce one; written as text.
     */
    static Result2 getOperatorFriendlyName(ScanResult scanResult) {
        CharSequence name = scanResult.operatorFriendlyName;
        return Result2.success(name == null ? null : name.toString());
    }

    /**
     * Microseconds since boot when the result was last seen.
     */
    static Result2 getTimestamp(ScanResult scanResult) {
        return Result2.success(scanResult.timestamp);
    }

    static Result2 getVenueName(ScanResult scanResult) {
        CharSequence venue = scanResult.venueName;
        return Result2.success(venue == null ? null : venue.toString());
    }

    /**
     * Needs R.
     */
    static Result2 getWifiStandard(ScanResult scanResult) {
        if (SdkVersion.current() < Build.VERSION_CODES.R) {
            return Result2.failure();
        }
        return Result2.success(scanResult.getWifiStandard());
    }
}
