package com.dranenor.speedtest.videosdk.core;

import app.telemetry.VideoStageUpdateEvent;

/**
 * Shared singleton pairing StallSuiteEvent with 0; the private constructor keeps INSTANCE
 * the only instance.
 */
public final class FallbackVideoSettings extends VideoStageUpdateEvent {
    public static final FallbackVideoSettings INSTANCE = new FallbackVideoSettings();

    private FallbackVideoSettings() {
        super(StallSuiteEvent.INSTANCE, 0);
    }
}
