package com.dranenor.speedtest.videosdk.core;

import app.telemetry.VideoStallEvent;
import app.telemetry.VideoSuiteEvent;

/**
 * Singleton built on VideoStallEvent.INSTANCE with 0; only INSTANCE can exist.
 */
public final class StallSuiteEvent extends VideoSuiteEvent {
    public static final StallSuiteEvent INSTANCE = new StallSuiteEvent();

    private StallSuiteEvent() {
        super(VideoStallEvent.INSTANCE, 0);
    }
}
