package com.dranenor.speedtestengine.reporting.models;

import app.telemetry.ReportLogger;
import app.telemetry.ScreenMarker;

import android.app.KeyguardManager;

import org.json.JSONObject;

/**
 * The report's "keyguardManager" section: whether the device is locked and secured, and when its
 * lock state last changed.
 */
public class KeyguardReport {

    private final KeyguardManager keyguardManager;
    private final ScreenMarker screenMarker;
    private final ReportLogger logger = new ReportLogger("KeyguardReport");

    public KeyguardReport(KeyguardManager keyguardManager, ScreenMarker screenMarker) {
        this.keyguardManager = keyguardManager;
        this.screenMarker = screenMarker;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        logger.putValue(json, "isKeyguardLocked", keyguardManager.isKeyguardLocked());
        logger.putValue(json, "isKeyguardSecure", keyguardManager.isKeyguardSecure());
        logger.putValue(json, "isDeviceLocked", keyguardManager.isDeviceLocked());
        logger.putValue(json, "isDeviceSecure", keyguardManager.isDeviceSecure());
        logger.putValue(json, "lockedStatusLocked", screenMarker.isLocked());
        logger.putValue(json, "lockedStatusTimestamp", screenMarker.getStatusTimestamp());
        return json;
    }
}
