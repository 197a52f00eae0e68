/*
 * Value object holding one moment as elapsed realtime in nanoseconds, a timestamp string and
 * uptime in milliseconds, with equals and hashCode over all three.
 */
package com.dranenor.speedtest.sdk.model;

import app.telemetry.HashCombiner;

/**
 * time holds various representations of the same time point.
 */
public final class Time {
    
    final long mElapsedRealtimeNanos;

    final String mTimestamp;

    final long mUptimeMillis;
    
    public Time(
        long elapsedRealtimeNanos,
        String timestamp,
        long uptimeMillis
    ) {
        this.mElapsedRealtimeNanos = elapsedRealtimeNanos;
        this.mTimestamp = timestamp;
        this.mUptimeMillis = uptimeMillis;
    }
    
    /**
     * elapsed realtime in ns
     */
    public long getElapsedRealtimeNanos() {
        return mElapsedRealtimeNanos;
    }
    
    /**
     * timestamp string
     */
    public String getTimestamp() {
        return mTimestamp;
    }
    
    /**
     * uptime in ms
     */
    public long getUptimeMillis() {
        return mUptimeMillis;
    }
    
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Time)) {
            return false;
        }
        Time other = (Time) o;
        // Both counters must match exactly, and mTimestamp is dereferenced on this side, so a null
        // timestamp throws here.
        return this.mElapsedRealtimeNanos == other.mElapsedRealtimeNanos && this.mTimestamp.equals(other.mTimestamp) && this.mUptimeMillis == other.mUptimeMillis;
    }
    
    @Override
    public int hashCode() {
        // Each long is folded to an int by XOR of its high and low halves. A value of 3
        // nanoseconds folds to 3, giving the seed (3 + 527) * 31 = 16430.
        int h = HashCombiner.combineHash(this.mTimestamp, ((int) (this.mElapsedRealtimeNanos ^ (this.mElapsedRealtimeNanos >>> 32)) + 527) * 31, 31);
        // The folded uptime is added last, with no multiply after it.
        return h + (int) (this.mUptimeMillis ^ (this.mUptimeMillis >>> 32));
    }
    
    @Override
    public String toString() {
        return "Time{" +
                "mElapsedRealtimeNanos=" + mElapsedRealtimeNanos + "," +
                "mTimestamp=" + mTimestamp + "," +
                "mUptimeMillis=" + mUptimeMillis +
        "}";
    }
}
