package com.dranenor.speedtest.videosdk.core;

import app.telemetry.VideoStageUpdateEvent;

/**
 * Shared singleton pairing StallSuiteEvent with 0; the private constructor keeps INSTANCE
 * the only instance.
 */
public final class StallStageUpdate extends VideoStageUpdateEvent {
    public static final StallStageUpdate INSTANCE = new StallStageUpdate();

    private StallStageUpdate() {
        super(StallSuiteEvent.INSTANCE, 0);
    }
}
