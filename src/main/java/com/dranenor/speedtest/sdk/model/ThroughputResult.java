package com.dranenor.speedtest.sdk.model;

/**
 * Outcome of one throughput task, handed over by the native engine when the task finishes.
 *
 * <p>Its contents stay on the native side; no value is read from it here.
 */
public final class ThroughputResult {

    public ThroughputResult() {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ThroughputResult;
    }

    @Override
    public int hashCode() {
        return 527;
    }

    @Override
    public String toString() {
        return "ThroughputResult{}";
    }
}
