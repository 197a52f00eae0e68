package com.dranenor.speedtestengine.reporting.bgreports;

/**
 * The background reports started so far: how many, and when the last one started (epoch ms, 0
 * before the first).
 */
public final class BGReportQuota {

    private final int reportsStarted;
    private final long lastStartMillis;

    private BGReportQuota(int reportsStarted, long lastStartMillis) {
        this.reportsStarted = reportsStarted;
        this.lastStartMillis = lastStartMillis;
    }

    public static BGReportQuota none() {
        return new BGReportQuota(0, 0);
    }

    /**
     * The quota with one more report, started at the given time.
     */
    public BGReportQuota next(long startMillis) {
        return new BGReportQuota(reportsStarted + 1, startMillis);
    }

    public int getReportsStarted() {
        return reportsStarted;
    }

    public long getLastStartMillis() {
        return lastStartMillis;
    }
}
