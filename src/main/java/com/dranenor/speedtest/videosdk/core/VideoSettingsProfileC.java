package com.dranenor.speedtest.videosdk.core;

import app.telemetry.VideoStallEvent;
import app.telemetry.VideoSuiteEvent;

/**
 * Singleton built on VideoStallEvent.INSTANCE with 0; only INSTANCE can exist.
 */
public final class VideoSettingsProfileC extends VideoSuiteEvent {
    public static final VideoSettingsProfileC INSTANCE = new VideoSettingsProfileC();

    private VideoSettingsProfileC() {
        super(VideoStallEvent.INSTANCE, 0);
    }
}
