package com.dranenor.speedtest.sdk.model;

/**
 * Latency measured against the test server, handed over by the native engine while the latency
 * stage runs and when it finishes.
 */
public final class LatencyResult {

    final int mLatencyMillis;

    final int mJitterMillis;

    public LatencyResult(
        int latencyMillis,
        int jitterMillis
    ) {
        this.mLatencyMillis = latencyMillis;
        this.mJitterMillis = jitterMillis;
    }

    /**
     * round trip time in ms
     */
    public int getLatencyMillis() {
        return mLatencyMillis;
    }

    /**
     * variation of the round trip time in ms
     */
    public int getJitterMillis() {
        return mJitterMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatencyResult)) {
            return false;
        }
        LatencyResult other = (LatencyResult) o;
        return this.mLatencyMillis == other.mLatencyMillis && this.mJitterMillis == other.mJitterMillis;
    }

    @Override
    public int hashCode() {
        int h = (this.mLatencyMillis + 527) * 31;
        return h + this.mJitterMillis;
    }

    @Override
    public String toString() {
        return "LatencyResult{" +
                "mLatencyMillis=" + mLatencyMillis + "," +
                "mJitterMillis=" + mJitterMillis +
        "}";
    }
}
