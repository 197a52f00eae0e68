package com.dranenor.speedtest.videosdk.core;

import app.telemetry.VideoStageUpdateEvent;

/**
 * Shared singleton pairing FirstFrameSuiteEvent with 0; the private constructor keeps INSTANCE
 * the only instance.
 */
public final class FirstFrameStageUpdate extends VideoStageUpdateEvent {
    public static final FirstFrameStageUpdate INSTANCE = new FirstFrameStageUpdate();

    private FirstFrameStageUpdate() {
        super(FirstFrameSuiteEvent.INSTANCE, 0);
    }
}
