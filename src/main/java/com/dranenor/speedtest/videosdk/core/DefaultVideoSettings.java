package com.dranenor.speedtest.videosdk.core;

import app.telemetry.VideoStageUpdateEvent;

/**
 * Shared singleton pairing FirstFrameSuiteEvent with 0; the private constructor keeps INSTANCE
 * the only instance.
 */
public final class DefaultVideoSettings extends VideoStageUpdateEvent {
    public static final DefaultVideoSettings INSTANCE = new DefaultVideoSettings();

    private DefaultVideoSettings() {
        super(FirstFrameSuiteEvent.INSTANCE, 0);
    }
}
