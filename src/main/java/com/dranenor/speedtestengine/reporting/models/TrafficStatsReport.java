package com.dranenor.speedtestengine.reporting.models;

import app.telemetry.Value;

import android.net.TrafficStats;
import android.os.Process;

import com.dranenor.speedtestengine.reporting.DenyList;

/**
 * The report's "trafficStats" section: the bytes the device and, unless "app" is denied, this app
 * have received and sent since boot.
 */
public class TrafficStatsReport extends Value {

    private final long totalRxBytes;
    private final long totalTxBytes;
    private final long mobileRxBytes;
    private final long mobileTxBytes;
    private final Long appRxBytes;
    private final Long appTxBytes;

    private TrafficStatsReport(boolean withApp) {
        totalRxBytes = TrafficStats.getTotalRxBytes();
        totalTxBytes = TrafficStats.getTotalTxBytes();
        mobileRxBytes = TrafficStats.getMobileRxBytes();
        mobileTxBytes = TrafficStats.getMobileTxBytes();
        appRxBytes = withApp ? TrafficStats.getUidRxBytes(Process.myUid()) : null;
        appTxBytes = withApp ? TrafficStats.getUidTxBytes(Process.myUid()) : null;
    }

    public static TrafficStatsReport create(DenyList denyList) {
        return new TrafficStatsReport(denyList.isAllowed("app"));
    }
}
