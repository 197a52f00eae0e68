/*
 * Waits for one trigger from the default sensor of a given type and records it through a
 * TriggerUpdater. build() registers a trigger listener with the registry using the config's
 * timeout. It completes at once when the sensor is missing or registration is refused. Completion,
 * whether from onTrigger, stop() or build(), moves state from 1 to 2 and notifies the callback
 * once.
 */
package com.dranenor.speedtestengine.reporting.asyncbuilder;

import app.telemetry.Builder;
import app.telemetry.SafeJsonBuilder;
import app.telemetry.ReportConfig;
import app.telemetry.ResultCallback;
import app.telemetry.SensorListenerRegistry;
import app.telemetry.TriggerSensorListener;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class TriggerReportBuilder implements Builder, TriggerSensorListener {

    /**
     * Implementations write into this builder's JSON object through the given SafeJsonBuilder, and
     * getTag names the builder in logs.
     */
    interface TriggerUpdater {
        void update(JSONObject json, SafeJsonBuilder logger, TriggerEvent event);
        @NonNull String getTag();
    }

    private final SafeJsonBuilder logger;
    private final SensorListenerRegistry registry;
    private final ReportConfig reportConfig;
    private final TriggerUpdater updater;
    private final SensorManager sensorManager;
    private final int sensorType;

    private @Nullable ResultCallback callback;
    private int state = 0;
    /**
     * Stays empty unless the updater writes to it.
     */
    private JSONObject json = new JSONObject();

    public TriggerReportBuilder(SensorManager sensorManager,
                                SensorListenerRegistry registry,
                                ReportConfig reportConfig,
                                int sensorType,
                                TriggerUpdater updater) {
        this.sensorManager = sensorManager;
        this.registry = registry;
        this.reportConfig = reportConfig;
        this.sensorType = sensorType;
        this.updater = updater;
        this.logger = new SafeJsonBuilder(updater.getTag());
    }

    private void complete() {
        // Ignores a second completion or one that comes before build(), so the callback fires at
        // most once.
        if (state != 1) {
            // Already complete
            return;
        }
        state = 2;

        ResultCallback c = callback;
        callback = null;
        if (c != null) {
            c.onResult(this);
        }
    }

    private String logTag() {
        String tag = updater.getTag();
        if (tag == null) {
            tag = "TriggerEventR...Builder";
        }
        return tag;
    }

    @Override
    public void build(@Nullable ResultCallback callback) {
        if (state != 0) {
            throw new IllegalStateException("Can't build in state " + state);
        }
        this.callback = callback;
        state = 1;
        Sensor sensor = sensorManager.getDefaultSensor(sensorType);
        // Assumes completion unless a sensor is found and its listener registration succeeds.
        boolean complete = true;
        if (sensor == null) {
            Log.i(logTag(), "Sensor not found: " + sensorType);
        } else {
            complete = !registerSensor(sensor);
        }
        if (complete) {
            // Immediately signal complete because we have no true data to supply
            complete();
        }
    }

    @Override
    public JSONObject getJson() {
        return json;
    }

    int getSensorType() {
        return sensorType;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void onTrigger(TriggerEvent event) {
        // The updater runs first, so the JSON is ready when the callback is notified.
        updater.update(json, logger, event);
        complete();
    }

    private boolean registerSensor(Sensor sensor) {
        return registry.registerTriggerListener(sensor, this, reportConfig.getTimeoutMillis());
    }

    @Override
    public void stop() {
        // Completes early with whatever has been recorded, which may be nothing.
        Log.d(logTag(), "onTerminated");
        complete();
    }

}
