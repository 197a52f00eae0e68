package com.dranenor.speedtest.sdk.model;

/**
 * One entry of the server selection the native engine reports while fetching a config.
 *
 * <p>Its contents stay on the native side; no value is read from it here.
 */
public final class ServerSelection {

    public ServerSelection() {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ServerSelection;
    }

    @Override
    public int hashCode() {
        return 527;
    }

    @Override
    public String toString() {
        return "ServerSelection{}";
    }
}
