package com.dranenor.speedtest.sdk.internal;

import com.dranenor.speedtest.sdk.config.CoverageTriggerConfig;

/**
 * Captures a background scan of the device state for the native engine.
 */
public interface NativeCaptureDeviceTask {
    void captureState(NativeCaptureDeviceCallback callback, TriggerCause triggerType, String configName, boolean isBackground);

    void cancel();

    void onConfigUpdate(CoverageTriggerConfig coverageTriggerConfig);
}
