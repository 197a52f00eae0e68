package app.telemetry;

import android.hardware.Sensor;

/**
 * A sensor reading copied out of its event, so later reuse of the event does not change it.
 */
final class SimpleSensorSample extends SensorSample {
    private final float[] values;
    private final Sensor sensor;
    private final int accuracy;
    private final long timestamp;

    SimpleSensorSample(float[] values, Sensor sensor, int accuracy, long timestamp) {
        this.values = values;
        this.sensor = sensor;
        this.accuracy = accuracy;
        this.timestamp = timestamp;
    }

    @Override
    public final int getAccuracy() {
        return this.accuracy;
    }

    @Override
    public final Sensor getSensor() {
        return this.sensor;
    }

    @Override
    public final float[] getValues() {
        return this.values;
    }

    /**
     * The event time in nanoseconds, as SensorEvent.timestamp gives it.
     */
    public final long getTimestamp() {
        return this.timestamp;
    }
}
