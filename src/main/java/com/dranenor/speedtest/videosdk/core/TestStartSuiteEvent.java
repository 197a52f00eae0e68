package com.dranenor.speedtest.videosdk.core;

import app.telemetry.VideoSuiteEvent;
import app.telemetry.VideoTestStartEvent;

/**
 * Singleton built on VideoTestStartEvent.INSTANCE with 0; only INSTANCE can exist.
 */
public final class TestStartSuiteEvent extends VideoSuiteEvent {
    public static final TestStartSuiteEvent INSTANCE = new TestStartSuiteEvent();

    private TestStartSuiteEvent() {
        super(VideoTestStartEvent.INSTANCE, 0);
    }
}
