package com.dranenor.speedtestengine.reporting.bgreports;

import android.location.Location;

/**
 * Keeps where and when the last background report was made, for the sampling policy.
 */
public interface BGReportDataStore {

    /**
     * Epoch ms, 0 before any report.
     */
    long getLastReportMillis();

    /**
     * Null before any report.
     */
    Location getLastReportLocation();

    void saveLastReport(long timeMillis, Location location);
}
