package app.telemetry;

import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * An API wrapper to retrieve the one and only significant motion sensor from
 * {@link SensorManager}.
 */
abstract class SignificantMotionSensorProvider {
    /**
     * Asks for the wake-up variant; returns null when the device has none.
     */
    public static Sensor getSignificantMotionSensor(SensorManager manager) {
        return manager.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION, true);
    }
}
