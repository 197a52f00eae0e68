package com.dranenor.speedtest.videosdk.core;

import app.telemetry.VideoFirstFrameEvent;
import app.telemetry.VideoSuiteEvent;

/**
 * Singleton built on VideoFirstFrameEvent.INSTANCE with 0; only INSTANCE can exist.
 */
public final class VideoSettingsProfileA extends VideoSuiteEvent {
    public static final VideoSettingsProfileA INSTANCE = new VideoSettingsProfileA();

    private VideoSettingsProfileA() {
        super(VideoFirstFrameEvent.INSTANCE, 0);
    }
}
