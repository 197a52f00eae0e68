package com.dranenor.speedtest.videosdk.core;

import app.telemetry.VideoStageUpdateEvent;

/**
 * Shared singleton pairing ResumeSuiteEvent with 0; the private constructor keeps INSTANCE
 * the only instance.
 */
public final class AlternateVideoSettings extends VideoStageUpdateEvent {
    public static final AlternateVideoSettings INSTANCE = new AlternateVideoSettings();

    private AlternateVideoSettings() {
        super(ResumeSuiteEvent.INSTANCE, 0);
    }
}
