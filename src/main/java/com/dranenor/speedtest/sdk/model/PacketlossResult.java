package com.dranenor.speedtest.sdk.model;

/**
 * Outcome of the packet loss stage, handed over by the native engine when the stage finishes.
 *
 * <p>Its contents stay on the native side; no value is read from it here.
 */
public final class PacketlossResult {

    public PacketlossResult() {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PacketlossResult;
    }

    @Override
    public int hashCode() {
        return 527;
    }

    @Override
    public String toString() {
        return "PacketlossResult{}";
    }
}
