package com.dranenor.speedtest.videosdk.core;

import app.telemetry.VideoStageUpdateEvent;

/**
 * Shared singleton pairing ResumeSuiteEvent with 0; the private constructor keeps INSTANCE
 * the only instance.
 */
public final class ResumeStageUpdate extends VideoStageUpdateEvent {
    public static final ResumeStageUpdate INSTANCE = new ResumeStageUpdate();

    private ResumeStageUpdate() {
        super(ResumeSuiteEvent.INSTANCE, 0);
    }
}
