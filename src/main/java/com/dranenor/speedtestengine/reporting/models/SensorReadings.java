package com.dranenor.speedtestengine.reporting.models;

import app.telemetry.Value;

import android.hardware.SensorEvent;

/**
 * One reading of each environment and motion sensor the report takes, made from the sensor
 * event that delivered it.
 */
public final class SensorReadings {

    private SensorReadings() {
    }

    private static Float valueAt(SensorEvent event, int index) {
        return event.values != null && event.values.length > index ? event.values[index] : null;
    }

    /** Relative ambient humidity, in percent. */
    public static final class HumidityReading extends Value {
        private final Float humidity;

        private HumidityReading(Float humidity) {
            this.humidity = humidity;
        }

        public static HumidityReading fromEvent(SensorEvent event) {
            return new HumidityReading(valueAt(event, 0));
        }
    }

    /** Ambient light level, in lux. */
    public static final class LightReading extends Value {
        private final Float lux;

        private LightReading(Float lux) {
            this.lux = lux;
        }

        public static LightReading fromEvent(SensorEvent event) {
            return new LightReading(valueAt(event, 0));
        }
    }

    /** Acceleration along the device axes, in m/s2 (linear acceleration or gravity). */
    public static final class AccelerationReading extends Value {
        private final Float x;
        private final Float y;
        private final Float z;

        private AccelerationReading(Float x, Float y, Float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public static AccelerationReading fromEvent(SensorEvent event) {
            return new AccelerationReading(valueAt(event, 0), valueAt(event, 1), valueAt(event, 2));
        }
    }

    /** Geomagnetic field along the device axes, in microtesla. */
    public static final class MagneticFieldReading extends Value {
        private final Float x;
        private final Float y;
        private final Float z;

        private MagneticFieldReading(Float x, Float y, Float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public static MagneticFieldReading fromEvent(SensorEvent event) {
            return new MagneticFieldReading(valueAt(event, 0), valueAt(event, 1), valueAt(event, 2));
        }
    }

    /** Atmospheric pressure, in hPa. */
    public static final class PressureReading extends Value {
        private final Float pressure;

        private PressureReading(Float pressure) {
            this.pressure = pressure;
        }

        public static PressureReading fromEvent(SensorEvent event) {
            return new PressureReading(valueAt(event, 0));
        }
    }

    /** Ambient temperature, in degrees Celsius. */
    public static final class TemperatureReading extends Value {
        private final Float temperature;

        private TemperatureReading(Float temperature) {
            this.temperature = temperature;
        }

        public static TemperatureReading fromEvent(SensorEvent event) {
            return new TemperatureReading(valueAt(event, 0));
        }
    }
}
