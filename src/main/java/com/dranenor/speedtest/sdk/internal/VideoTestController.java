package com.dranenor.speedtest.sdk.internal;

/**
 * Runs the video test for the native engine.
 */
public interface VideoTestController {
    void initialize(VideoTestHandler videoTestHandler);

    void cleanup();

    void applicationWillBeBackgrounded();

    /**
     * config is the video test config as JSON.
     */
    void requestVideoTestStart(String config, boolean limitAdaptiveVideoResolutionToViewSize);

    void requestVideoTestCancel();
}
