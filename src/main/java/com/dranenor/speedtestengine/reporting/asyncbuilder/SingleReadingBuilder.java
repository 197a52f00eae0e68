/*
 * Waits for one event from the device's default sensor of a given type, passes it to a
 * ReadingUpdater that writes into this builder's JSON, and then reports completion. build() looks
 * up the sensor and registers with the listener registry using the config's timeout. If there is
 * no sensor or registration fails, it completes straight away with empty JSON. complete()
 * unregisters the listener and notifies the callback once, whether it is reached through an event,
 * through stop() or from build().
 */
package com.dranenor.speedtestengine.reporting.asyncbuilder;

import app.telemetry.Builder;
import app.telemetry.SafeJsonBuilder;
import app.telemetry.ReportConfig;
import app.telemetry.ResultCallback;
import app.telemetry.SensorListener;
import app.telemetry.SensorListenerRegistry;
import app.telemetry.SensorSample;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class SingleReadingBuilder implements Builder, SensorListener {

    /**
     * The default update writes nothing, so an updater made only from a tag, as in
     * ValueReportBuilder, adds no JSON here.
     */
    interface ReadingUpdater {
        default void update(JSONObject json, SafeJsonBuilder logger, SensorSample sample) {}
        @NonNull String getTag();
    }

    private final SafeJsonBuilder logger;
    private final ReportConfig reportConfig;
    private final ReadingUpdater updater;
    private final SensorManager sensorManager;
    private final SensorListenerRegistry registry;
    private final int sensorType;

    private @Nullable ResultCallback callback;
    private int state = 0;
    /**
     * Starts empty and stays empty if no event arrives, and the parent composite skips empty JSON.
     */
    private JSONObject json = new JSONObject();
    /**
     * True while registered with the registry. complete() checks it to unregister and then clears
     * it.
     */
    private boolean listening = false;

    public SingleReadingBuilder(SensorManager sensorManager,
                                SensorListenerRegistry registry,
                                ReportConfig reportConfig,
                                int sensorType,
                                ReadingUpdater updater) {
        this.sensorManager = sensorManager;
        this.registry = registry;
        this.reportConfig = reportConfig;
        this.sensorType = sensorType;
        this.updater = updater;
        // The tag is read once here, so a null tag reaches SafeJsonBuilder even though logTag()
        // substitutes a default.
        this.logger = new SafeJsonBuilder(updater.getTag());
    }

    private String logTag() {
        String tag = updater.getTag();
        if (tag == null) {
            tag = "SingleReadingBuilder";
        }
        return tag;
    }

    @Override
    public void build(@Nullable ResultCallback callback) {
        if (state != 0) {
            throw new IllegalStateException("Can't build in state " + state);
        }
        this.callback = callback;
        // The callback is stored and state set to 1 before lookup and registration, so every path
        // into complete() finds a build in progress.
        state = 1;
        Sensor sensor = sensorManager.getDefaultSensor(sensorType);
        if (sensor == null) {
            Log.i(logTag(), "Sensor not found: " + sensorType);
        } else {
            registerSensor(sensor);
        }
        // If registration failed the sensor will not call us back,
        // go through completion here
        if (!listening) {
            complete();
        }
    }

    @Override
    public JSONObject getJson() {
        return json;
    }

    /**
     * Package-private so ValueReportBuilder can finish the build after it handles an event itself.
     */
    void complete() {
        if (listening) {
            listening = false;
            registry.unregisterListener(this);
        }
        // Unregistering happens before this check, so even a late call detaches the listener. The
        // state check keeps the callback from firing twice or before build().
        if (state != 1) {
            // Already complete
            return;
        }
        state = 2;

        ResultCallback c = callback;
        callback = null;
        if (c != null)
            c.onResult(this);
    }

    int getSensorType() {
        return sensorType;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Do Nothing
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // The updater runs before complete(), so the JSON is already filled when the callback
        // fires.
        updater.update(json, logger, SensorSample.fromEvent(sensorEvent));
        complete();
    }

    private void registerSensor(Sensor sensor) {
        listening = true;
        // The registry's result replaces the provisional true. If it is false, build() completes
        // the builder itself.
        listening = registry.registerListener(sensor, this, reportConfig.getTimeoutMillis());
    }

    @Override
    public void stop() {
        // Ends the wait early and completes with whatever JSON has been written so far.
        Log.d(logTag(), "onTerminated");
        complete();
    }
}
