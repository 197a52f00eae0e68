/*
 * Sensor reading with null-safe accessors for the sensor's metadata and for single values.
 */
package app.telemetry;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

public abstract class SensorSample {
    public abstract int getAccuracy();

    public abstract Sensor getSensor();

    public abstract float[] getValues();

    public final String getSensorName() {
        return getSensor() == null ? null : getSensor().getName();
    }

    public final String getSensorVendor() {
        return getSensor() == null ? null : getSensor().getVendor();
    }

    public final Float getValueAt(int i) {
        float[] values = getValues();
        // An index at or past the end gives null, as do NaN and infinite values; a negative index
        // still throws.
        Float f = values.length <= i ? null : values[i];
        return (f == null || f.isNaN() || f.isInfinite()) ? null : f;
    }


    public static SensorSample fromEvent(SensorEvent sensorEvent) {
        // A null values array becomes an empty sample; otherwise the values are copied, so later
        // changes to the event's array leave this sample unchanged.
        int length = sensorEvent.values == null ? 0 : sensorEvent.values.length;

        float[] values = new float[length];
        if (length > 0) {
            System.arraycopy(sensorEvent.values, 0, values, 0, length);
        }

        return new SimpleSensorSample(values, sensorEvent.sensor, sensorEvent.accuracy, sensorEvent.timestamp);
    }
}
