package com.dranenor.speedtest.videosdk.core;

import app.telemetry.DefaultTag;
import app.telemetry.VideoSuiteEvent;

/**
 * Singleton built on DefaultTag.DEFAULT with 0; only INSTANCE can exist.
 */
public final class VideoSettingsProfileA extends VideoSuiteEvent {
    public static final VideoSettingsProfileA INSTANCE = new VideoSettingsProfileA();

    private VideoSettingsProfileA() {
        super(DefaultTag.DEFAULT, 0);
    }
}
