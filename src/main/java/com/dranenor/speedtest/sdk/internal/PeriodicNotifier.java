package com.dranenor.speedtest.sdk.internal;

/**
 * Calls the native PeriodicHandlers on each heartbeat.
 */
public interface PeriodicNotifier {
    void addPeriodicHandler(PeriodicHandler handler);

    void removePeriodicHandler(PeriodicHandler handler);

    void notifyHandlers();
}
