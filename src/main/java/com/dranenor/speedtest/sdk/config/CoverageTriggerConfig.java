package com.dranenor.speedtest.sdk.config;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Settings of the background coverage scans, handed over by the native engine when its config
 * changes.
 */
public final class CoverageTriggerConfig {
    
    final long mMaxSampleAgeMs;

    final long mReportCollectionServiceIntervalMs;

    final long mReportSubmitServiceIntervalMs;

    final long mReportSubmitServiceKeepAliveMs;

    final long mReportCollectionServiceKeepAliveMs;

    final long mMaxSampleFrequencyMs;

    final long mMaxLocationAgeMs;

    final double mMinSampleDistance;

    final long mLocationRequestTimeoutMs;

    final long mLocationRequestPriority;

    final long mMaxLocationAgeTimerMs;

    final ArrayList<String> mEnabledTriggers;
    
    public CoverageTriggerConfig(
        long maxSampleAgeMs,
        long reportCollectionServiceIntervalMs,
        long reportSubmitServiceIntervalMs,
        long reportSubmitServiceKeepAliveMs,
        long reportCollectionServiceKeepAliveMs,
        long maxSampleFrequencyMs,
        long maxLocationAgeMs,
        double minSampleDistance,
        long locationRequestTimeoutMs,
        long locationRequestPriority,
        long maxLocationAgeTimerMs,
        ArrayList<String> enabledTriggers
    ) {
        this.mMaxSampleAgeMs = maxSampleAgeMs;
        this.mReportCollectionServiceIntervalMs = reportCollectionServiceIntervalMs;
        this.mReportSubmitServiceIntervalMs = reportSubmitServiceIntervalMs;
        this.mReportSubmitServiceKeepAliveMs = reportSubmitServiceKeepAliveMs;
        this.mReportCollectionServiceKeepAliveMs = reportCollectionServiceKeepAliveMs;
        this.mMaxSampleFrequencyMs = maxSampleFrequencyMs;
        this.mMaxLocationAgeMs = maxLocationAgeMs;
        this.mMinSampleDistance = minSampleDistance;
        this.mLocationRequestTimeoutMs = locationRequestTimeoutMs;
        this.mLocationRequestPriority = locationRequestPriority;
        this.mMaxLocationAgeTimerMs = maxLocationAgeTimerMs;
        this.mEnabledTriggers = enabledTriggers;
    }
    
    public long getMaxSampleAgeMs() {
        return mMaxSampleAgeMs;
    }
    
    public long getReportCollectionServiceIntervalMs() {
        return mReportCollectionServiceIntervalMs;
    }
    
    public long getReportSubmitServiceIntervalMs() {
        return mReportSubmitServiceIntervalMs;
    }
    
    public long getReportSubmitServiceKeepAliveMs() {
        return mReportSubmitServiceKeepAliveMs;
    }
    
    public long getReportCollectionServiceKeepAliveMs() {
        return mReportCollectionServiceKeepAliveMs;
    }
    
    public long getMaxSampleFrequencyMs() {
        return mMaxSampleFrequencyMs;
    }
    
    public long getMaxLocationAgeMs() {
        return mMaxLocationAgeMs;
    }
    
    /**
     * metres
     */
    public double getMinSampleDistance() {
        return mMinSampleDistance;
    }
    
    public long getLocationRequestTimeoutMs() {
        return mLocationRequestTimeoutMs;
    }
    
    public long getLocationRequestPriority() {
        return mLocationRequestPriority;
    }
    
    public long getMaxLocationAgeTimerMs() {
        return mMaxLocationAgeTimerMs;
    }
    
    /**
     * names of the triggers to enable
     */
    public ArrayList<String> getEnabledTriggers() {
        return mEnabledTriggers;
    }
    
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CoverageTriggerConfig)) {
            return false;
        }
        CoverageTriggerConfig other = (CoverageTriggerConfig) o;
        return this.mMaxSampleAgeMs == other.mMaxSampleAgeMs && this.mReportCollectionServiceIntervalMs == other.mReportCollectionServiceIntervalMs && this.mReportSubmitServiceIntervalMs == other.mReportSubmitServiceIntervalMs && this.mReportSubmitServiceKeepAliveMs == other.mReportSubmitServiceKeepAliveMs && this.mReportCollectionServiceKeepAliveMs == other.mReportCollectionServiceKeepAliveMs && this.mMaxSampleFrequencyMs == other.mMaxSampleFrequencyMs && this.mMaxLocationAgeMs == other.mMaxLocationAgeMs && this.mMinSampleDistance == other.mMinSampleDistance && this.mLocationRequestTimeoutMs == other.mLocationRequestTimeoutMs && this.mLocationRequestPriority == other.mLocationRequestPriority && this.mMaxLocationAgeTimerMs == other.mMaxLocationAgeTimerMs && Objects.equals(this.mEnabledTriggers, other.mEnabledTriggers);
    }
    
    @Override
    public int hashCode() {
        int h = 17;
        h = h * 31 + Long.hashCode(this.mMaxSampleAgeMs);
        h = h * 31 + Long.hashCode(this.mReportCollectionServiceIntervalMs);
        h = h * 31 + Long.hashCode(this.mReportSubmitServiceIntervalMs);
        h = h * 31 + Long.hashCode(this.mReportSubmitServiceKeepAliveMs);
        h = h * 31 + Long.hashCode(this.mReportCollectionServiceKeepAliveMs);
        h = h * 31 + Long.hashCode(this.mMaxSampleFrequencyMs);
        h = h * 31 + Long.hashCode(this.mMaxLocationAgeMs);
        h = h * 31 + Double.hashCode(this.mMinSampleDistance);
        h = h * 31 + Long.hashCode(this.mLocationRequestTimeoutMs);
        h = h * 31 + Long.hashCode(this.mLocationRequestPriority);
        h = h * 31 + Long.hashCode(this.mMaxLocationAgeTimerMs);
        h = h * 31 + Objects.hashCode(this.mEnabledTriggers);
        return h;
    }
    
    @Override
    public String toString() {
        return "CoverageTriggerConfig{" +
                "mMaxSampleAgeMs=" + mMaxSampleAgeMs + "," +
                "mReportCollectionServiceIntervalMs=" + mReportCollectionServiceIntervalMs + "," +
                "mReportSubmitServiceIntervalMs=" + mReportSubmitServiceIntervalMs + "," +
                "mReportSubmitServiceKeepAliveMs=" + mReportSubmitServiceKeepAliveMs + "," +
                "mReportCollectionServiceKeepAliveMs=" + mReportCollectionServiceKeepAliveMs + "," +
                "mMaxSampleFrequencyMs=" + mMaxSampleFrequencyMs + "," +
                "mMaxLocationAgeMs=" + mMaxLocationAgeMs + "," +
                "mMinSampleDistance=" + mMinSampleDistance + "," +
                "mLocationRequestTimeoutMs=" + mLocationRequestTimeoutMs + "," +
                "mLocationRequestPriority=" + mLocationRequestPriority + "," +
                "mMaxLocationAgeTimerMs=" + mMaxLocationAgeTimerMs + "," +
                "mEnabledTriggers=" + mEnabledTriggers +
        "}";
    }
}
