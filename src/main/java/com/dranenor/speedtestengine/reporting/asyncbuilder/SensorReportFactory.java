/*
 * Creates one-shot sensor builders tied to a shared SensorManager and listener registry, with one
 * method per kind of sensor. Most methods return a ValueReportBuilder that maps the first event to
 * a reading model through a SensorReadings mapper, with the given name as its tag. Step uses a
 * SingleReadingBuilder with an updater that writes a flag, and significant motion uses a
 * TriggerReportBuilder. Humidity and temperature check the API level before choosing a sensor
 * type.
 */
package com.dranenor.speedtestengine.reporting.asyncbuilder;

import app.telemetry.Builder;
import app.telemetry.SafeJsonBuilder;
import app.telemetry.ReportConfig;
import app.telemetry.SdkVersion;
import app.telemetry.SensorEventValidator;
import app.telemetry.SensorListenerRegistry;
import app.telemetry.SensorSample;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;

import androidx.annotation.NonNull;

import com.dranenor.speedtestengine.reporting.models.SensorReadings;

import org.json.JSONObject;

public class SensorReportFactory {

    private final SensorManager sensorManager;
    private final SensorListenerRegistry registry;

    public SensorReportFactory(SensorManager sensorManager, SensorListenerRegistry registry) {
        this.sensorManager = sensorManager;
        this.registry = registry;
    }

    /**
     * significantMotionUpdater
     *
     * @return updater recording a significant motion trigger
     */
    @NonNull
    protected TriggerReportBuilder.TriggerUpdater significantMotionUpdater() {
        // Writes significantMotion=true only when the event has a first value and that value
        // equals 1. Otherwise the JSON stays empty and the parent skips it.
        return new TriggerReportBuilder.TriggerUpdater() {
            @Override
            public void update(JSONObject json, SafeJsonBuilder logger, TriggerEvent sample) {
                if (!SensorEventValidator.hasTriggerValueAt(sample, 0)) {
                    return;
                }
                if (sample.values[0] != 1) {
                    return;
                }
                logger.putValue(json, "significantMotion", Boolean.TRUE);
            }

            @Override
            public @NonNull String getTag() {
                return "SignificantMo...Builder";
            }
        };
    }

    @NonNull
    public Builder humidity(ReportConfig config) {
        // TYPE_RELATIVE_HUMIDITY does not exist before API level 14, so older platforms get a
        // NullBuilder that completes at once with no data.
        if (SdkVersion.getApiLevel() < 14) {
            return new NullBuilder();
        }
        return new ValueReportBuilder<>(sensorManager, registry, config,
                Sensor.TYPE_RELATIVE_HUMIDITY, "HumidityReportBuilder", SensorReadings.HumidityReading::fromEvent);
    }

    @NonNull
    public Builder light(ReportConfig config) {
        // The name string becomes the builder's tag for logging and for its SafeJsonBuilder.
        return new ValueReportBuilder<>(sensorManager, registry, config,
                Sensor.TYPE_LIGHT, "LightReportBuilder", SensorReadings.LightReading::fromEvent);
    }

    @NonNull
    public Builder linearAcceleration(ReportConfig config) {
        return new ValueReportBuilder<>(sensorManager, registry, config,
                Sensor.TYPE_LINEAR_ACCELERATION, "linearAcceleration", SensorReadings.AccelerationReading::fromEvent);
    }

    @NonNull
    public Builder magneticField(ReportConfig config) {
        return new ValueReportBuilder<>(sensorManager, registry, config,
                Sensor.TYPE_MAGNETIC_FIELD, "magneticField", SensorReadings.MagneticFieldReading::fromEvent);
    }

    @NonNull
    public Builder pressure(ReportConfig config) {
        return new ValueReportBuilder<>(sensorManager, registry, config,
                Sensor.TYPE_PRESSURE, "PressureReportBuilder", SensorReadings.PressureReading::fromEvent);
    }

    @NonNull
    public Builder significantMotion(ReportConfig config) {
        return new TriggerReportBuilder(sensorManager, registry, config,
                Sensor.TYPE_SIGNIFICANT_MOTION, significantMotionUpdater());
    }

    @NonNull
    public Builder step(ReportConfig config) {
        return new SingleReadingBuilder(sensorManager, registry, config,
                Sensor.TYPE_STEP_DETECTOR, stepUpdater());
    }

    @NonNull
    public Builder temperature(ReportConfig config) {
        // API level 14 and later use the ambient temperature type. At level 13, for example, the
        // older TYPE_TEMPERATURE constant is requested instead.
        int sensorType = SdkVersion.getApiLevel() >= 14 ?
                Sensor.TYPE_AMBIENT_TEMPERATURE :
                Sensor.TYPE_TEMPERATURE;

        return new ValueReportBuilder<>(sensorManager, registry, config,
                sensorType, "TempReportBuilder", SensorReadings.TemperatureReading::fromEvent);
    }

    @NonNull
    public Builder gravity(ReportConfig config) {
        // Gravity is mapped with the same acceleration reading model as linear acceleration.
        return new ValueReportBuilder<>(this.sensorManager, registry, config,
                Sensor.TYPE_GRAVITY, "gravity", SensorReadings.AccelerationReading::fromEvent);
    }

    /**
     * stepUpdater
     *
     * @return step sensor updater
     */
    @NonNull
    protected SingleReadingBuilder.ReadingUpdater stepUpdater() {
        return new SingleReadingBuilder.ReadingUpdater() {
            @Override
            public void update(JSONObject json, SafeJsonBuilder logger, SensorSample sample) {
                // getValueAt returns a nullable Float. The null check comes first so the unboxing
                // in the comparison cannot throw, and only a value of exactly 1 records step=true.
                Float f = sample.getValueAt(0);
                if (f != null && f == 1) {
                    logger.putValue(json, "step", Boolean.TRUE);
                }
            }

            @Override
            public @NonNull String getTag() {
                return "StepReportBuilder";
            }
        };
    }

}
