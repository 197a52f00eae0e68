package com.dranenor.speedtest.videosdk.core;

import app.telemetry.VideoFirstFrameEvent;
import app.telemetry.VideoSuiteEvent;

/**
 * Singleton built on VideoFirstFrameEvent.INSTANCE with 0; only INSTANCE can exist.
 */
public final class FirstFrameSuiteEvent extends VideoSuiteEvent {
    public static final FirstFrameSuiteEvent INSTANCE = new FirstFrameSuiteEvent();

    private FirstFrameSuiteEvent() {
        super(VideoFirstFrameEvent.INSTANCE, 0);
    }
}
