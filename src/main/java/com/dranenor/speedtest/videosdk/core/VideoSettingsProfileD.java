package com.dranenor.speedtest.videosdk.core;

import app.telemetry.DefaultSpeedOption;
import app.telemetry.VideoSuiteEvent;

/**
 * Singleton built on DefaultSpeedOption.INSTANCE with 0; only INSTANCE can exist.
 */
public final class VideoSettingsProfileD extends VideoSuiteEvent {
    public static final VideoSettingsProfileD INSTANCE = new VideoSettingsProfileD();

    private VideoSettingsProfileD() {
        super(DefaultSpeedOption.INSTANCE, 0);
    }
}
