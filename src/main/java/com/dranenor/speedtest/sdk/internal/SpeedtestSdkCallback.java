package com.dranenor.speedtest.sdk.internal;

/**
 * Told by the native engine when one of its tasks starts, is cancelled or finishes.
 */
public interface SpeedtestSdkCallback {
    void onTaskStarted(String name);

    void onTaskCancelled(String name);

    void onTaskFinished(String name);
}
