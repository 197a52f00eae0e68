package com.dranenor.speedtest.videosdk.core;

import app.telemetry.VideoResumeEvent;
import app.telemetry.VideoSuiteEvent;

/**
 * Singleton built on VideoResumeEvent.INSTANCE with 0; only INSTANCE can exist.
 */
public final class VideoSettingsProfileB extends VideoSuiteEvent {
    public static final VideoSettingsProfileB INSTANCE = new VideoSettingsProfileB();

    private VideoSettingsProfileB() {
        super(VideoResumeEvent.INSTANCE, 0);
    }
}
