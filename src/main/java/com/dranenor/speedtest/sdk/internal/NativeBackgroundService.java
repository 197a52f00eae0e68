package com.dranenor.speedtest.sdk.internal;

import com.dranenor.speedtest.sdk.config.ValidatedConfig;

/**
 * Schedules the background jobs the native engine runs in.
 */
public interface NativeBackgroundService {
    void setConfig(ValidatedConfig config);

    void start();

    void stop();
}
