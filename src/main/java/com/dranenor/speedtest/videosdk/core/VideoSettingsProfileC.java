package com.dranenor.speedtest.videosdk.core;

import OKL.FallbackTag;
import OKL.VideoSuiteEvent;

/**
 * Singleton built on FallbackTag.INSTANCE with 0; only INSTANCE can exist.
 */
public final class VideoSettingsProfileC extends VideoSuiteEvent {
    public static final VideoSettingsProfileC INSTANCE = new VideoSettingsProfileC();

    private VideoSettingsProfileC() {
        super(FallbackTag.INSTANCE, 0);
    }
}
