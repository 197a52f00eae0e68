package com.dranenor.speedtest.videosdk.core;

import app.telemetry.VideoTestStartEvent;
import app.telemetry.VideoSuiteEvent;

/**
 * Singleton built on VideoTestStartEvent.INSTANCE with 0; only INSTANCE can exist.
 */
public final class VideoSettingsProfileD extends VideoSuiteEvent {
    public static final VideoSettingsProfileD INSTANCE = new VideoSettingsProfileD();

    private VideoSettingsProfileD() {
        super(VideoTestStartEvent.INSTANCE, 0);
    }
}
