/*
 * Computes device orientation (azimuth, pitch and roll) from one accelerometer reading and one
 * magnetic-field reading. build() creates a private CompositeBuilder whose two children are
 * SingleReadingBuilders. Each child stores its sample in a SampleStoreUpdater and signals
 * completion through a ChildDoneCallback, which adds no JSON. When both children finish, the
 * composite calls onResult, which reads the stored samples, runs the platform's rotation-matrix
 * and orientation functions, and stores the angles as this builder's JSON before notifying its own
 * caller. If either sample is missing or the matrix cannot be computed, getJson stays null.
 */
package com.dranenor.speedtestengine.reporting.asyncbuilder;

import app.telemetry.Builder;
import app.telemetry.ConfigResolver;
import app.telemetry.SafeJsonBuilder;
import app.telemetry.ResultCallback;
import app.telemetry.SensorListenerRegistry;
import app.telemetry.SensorSample;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class OrientationBuilder implements Builder, ResultCallback {
    private final static String TAG = "OrientationBuilder";
    private final SafeJsonBuilder logger = new SafeJsonBuilder(TAG);
    private final OrientationSubBuilders subBuilders;
    private int state;
    /**
     * The inner composite that collects the two readings; it is set in build().
     */
    private @Nullable CompositeBuilder builder;
    private @Nullable ResultCallback callback;
    /**
     * Null until computeOrientation succeeds.
     */
    private @Nullable JSONObject json;

    /**
     * Keeps the last non-null sample it is given and writes nothing to the report JSON, so the
     * orientation math can read the sample after the child completes.
     */
    protected static class SampleStoreUpdater implements SingleReadingBuilder.ReadingUpdater {
        private @Nullable SensorSample sample;

        @Override
        public void update(JSONObject json, SafeJsonBuilder logger, SensorSample sample) {
            if (sample != null) {
                this.sample = sample;
            }
        }

        @Override
        public @NonNull String getTag() {
            return "StoreEventReportUpdater";
        }

        public @Nullable SensorSample getSample() {
            return sample;
        }
    }

    /**
     * Only forwards completion. Unlike SensorMergeCallback it merges nothing, because
     * computeOrientation uses the raw readings instead of reporting them.
     */
    private static class ChildDoneCallback implements CompositeBuilder.SubBuilderCallback {
        private final CompositeBuilder builder;

        public ChildDoneCallback(CompositeBuilder builder) {
            this.builder = builder;
        }

        @Override
        public void onResult(@NonNull Builder response) {
            builder.onChildDone(response);
        }
    }

    /**
     * Supplies the two reading children and keeps references to their stores. The stores exist
     * only after subBuilders has run, and each call to it replaces them with new ones.
     */
    protected static class OrientationSubBuilders implements CompositeBuilder.SubBuilderFactory {

        private final SensorManager sensorManager;
        private final SensorListenerRegistry registry;
        private final ConfigResolver configResolver;

        private SampleStoreUpdater accelerometerStore;
        private SampleStoreUpdater magneticFieldStore;

        public OrientationSubBuilders(SensorManager sensorManager,
                                      SensorListenerRegistry registry,
                                      ConfigResolver configResolver) {
            this.sensorManager = sensorManager;
            this.registry = registry;
            this.configResolver = configResolver;
        }

        /**
         * Returns a new composite bound to this factory. The stores read later therefore belong to
         * whichever composite last called subBuilders.
         */
        public CompositeBuilder create() {
            return new CompositeBuilder(this);
        }

        public SampleStoreUpdater getMagneticFieldStore() {
            return magneticFieldStore;
        }

        public SampleStoreUpdater getAccelerometerStore() {
            return accelerometerStore;
        }

        @NonNull
        private Pair<Builder, CompositeBuilder.SubBuilderCallback> magneticFieldPair(CompositeBuilder builder) {
            // The store is created before the child, so the child writes into the same object that
            // getMagneticFieldStore returns.
            this.magneticFieldStore = new SampleStoreUpdater();
            return pairWithCallback(builder, new SingleReadingBuilder(sensorManager, registry,
                    configResolver.getConfig(), Sensor.TYPE_MAGNETIC_FIELD, magneticFieldStore));
        }

        private Pair<Builder, CompositeBuilder.SubBuilderCallback> accelerometerPair(CompositeBuilder builder) {
            this.accelerometerStore = new SampleStoreUpdater();
            return pairWithCallback(builder, new SingleReadingBuilder(sensorManager, registry,
                    configResolver.getConfig(), Sensor.TYPE_ACCELEROMETER, accelerometerStore));
        }

        @NonNull
        @Override
        public List<Pair<Builder, CompositeBuilder.SubBuilderCallback>> subBuilders(CompositeBuilder builder) {
            // The magnetic field reader starts first and the accelerometer second. The result does
            // not depend on which one finishes first, because the computation waits until the
            // composite is done.
            return Arrays.asList(
                    magneticFieldPair(builder),
                    accelerometerPair(builder));
        }

        private Pair<Builder, CompositeBuilder.SubBuilderCallback> pairWithCallback(CompositeBuilder builder, Builder child) {
            return Pair.create(child, new ChildDoneCallback(builder));
        }
    }

    public OrientationBuilder(OrientationSubBuilders subBuilders) {
        this.subBuilders = subBuilders;
    }

    @Override
    public JSONObject getJson() {
        return json;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void build(@Nullable ResultCallback callback) {
        if (state != 0) {
            throw new IllegalStateException("Can't build in state " + state);
        }
        // State is set to 1 and the callback saved before the composite is built because the
        // composite can complete synchronously, for example when neither sensor exists. It would
        // then call onResult before build() returns, and onResult rejects any state other than 1.
        state = 1;
        this.callback = callback;
        this.builder = subBuilders.create();
        builder.build(this);
    }

    @Override
    public void onResult(@NonNull Object response) {
        // The response is the inner composite. It only signals that both readings are done, and
        // none of its data is used.
        onResult((Builder)response);
    }

    public void onResult(@NonNull Builder response) {
        if (state != 1) {
            throw new IllegalStateException("Builder not in progress");
        }
        // The angles are computed before state becomes 2, so a caller that reads getJson inside
        // its callback already sees them.
        computeOrientation();
        state = 2;

        // Cleared before it is invoked so the caller is notified at most once.
        ResultCallback c = callback;
        callback = null;
        if (c != null) {
            c.onResult(this);
        }
    }

    private void computeOrientation() {
        // Each guard returns with json left null, which the parent's merge skips. This happens
        // when a store was never created or its sensor delivered no reading.
        SampleStoreUpdater updater = subBuilders.getAccelerometerStore();
        if (updater == null) {
            return;
        }
        SensorSample accelerometerSample = updater.getSample();
        if (accelerometerSample == null) {
            return;
        }
        updater = subBuilders.getMagneticFieldStore();
        if (updater == null) {
            return;
        }
        SensorSample magneticFieldSample = updater.getSample();
        if (magneticFieldSample == null) {
            return;
        }
        // getRotationMatrix takes the gravity vector first and the geomagnetic vector second.
        float[] gravityValues = accelerometerSample.getValues();
        float[] magneticValues = magneticFieldSample.getValues();

        float[] R = new float[9];
        // getRotationMatrix returns false when it cannot produce a matrix from the two vectors,
        // and in that case no JSON is written.
        if (!SensorManager.getRotationMatrix(R, null, gravityValues, magneticValues)) {
            Log.d(TAG, "getRotationMatrix failed");
            return;
        }

        float[] orientation = new float[3];
        // getOrientation fills azimuth, pitch and roll, in radians, from the 3x3 rotation matrix.
        SensorManager.getOrientation(R, orientation);

        JSONObject json = logger.create();
        // org.json rejects NaN as a number, so a NaN angle is handed to the logger as null.
        logger.putFloat(json, "azimuth", nanToNull(orientation[0]));
        logger.putFloat(json, "pitch", nanToNull(orientation[1]));
        logger.putFloat(json, "roll", nanToNull(orientation[2]));
        this.json = json;
    }

    private Float nanToNull(float f) {
        return Float.isNaN(f) ? null : f;
    }

    /**
     * Each call creates a new OrientationBuilder with its own sub-builder factory, so two
     * orientation builds never share sample stores.
     */
    public static class Factory {
        private final SensorManager sensorManager;
        private final SensorListenerRegistry registry;
        private final ConfigResolver configResolver;

        public Factory(SensorManager sensorManager,
                       SensorListenerRegistry registry,
                       ConfigResolver configResolver) {
            this.sensorManager = sensorManager;
            this.registry = registry;
            this.configResolver = configResolver;
        }

        private OrientationSubBuilders subBuilders() {
            return new OrientationSubBuilders(sensorManager, registry, configResolver);
        }

        public OrientationBuilder create() {
            return new OrientationBuilder(subBuilders());
        }
    }
}
