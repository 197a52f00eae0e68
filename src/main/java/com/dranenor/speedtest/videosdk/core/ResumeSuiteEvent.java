package com.dranenor.speedtest.videosdk.core;

import app.telemetry.VideoResumeEvent;
import app.telemetry.VideoSuiteEvent;

/**
 * Singleton built on VideoResumeEvent.INSTANCE with 0; only INSTANCE can exist.
 */
public final class ResumeSuiteEvent extends VideoSuiteEvent {
    public static final ResumeSuiteEvent INSTANCE = new ResumeSuiteEvent();

    private ResumeSuiteEvent() {
        super(VideoResumeEvent.INSTANCE, 0);
    }
}
