package com.dranenor.speedtest.videosdk.core;

import app.telemetry.AlternateTag;
import app.telemetry.VideoSuiteEvent;

/**
 * Singleton built on AlternateTag.INSTANCE with 0; only INSTANCE can exist.
 */
public final class VideoSettingsProfileB extends VideoSuiteEvent {
    public static final VideoSettingsProfileB INSTANCE = new VideoSettingsProfileB();

    private VideoSettingsProfileB() {
        super(AlternateTag.INSTANCE, 0);
    }
}
