/*
 * Stoppable listener for sensor readings and accuracy changes.
 */
package app.telemetry;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

public interface SensorListener extends Stoppable {
    void onAccuracyChanged(Sensor sensor, int accuracy);

    void onSensorChanged(SensorEvent sensorEvent);
}
