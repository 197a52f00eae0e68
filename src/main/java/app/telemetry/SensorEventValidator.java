/*
 * Checks that a sensor or trigger event carries a reading at index i. The event and its values
 * array must be non-null and i must fall within the array, and a sensor reading must also not be
 * NaN. Only the upper bound is checked, so i must not be negative.
 */
package app.telemetry;

import android.hardware.SensorEvent;
import android.hardware.TriggerEvent;

public class SensorEventValidator {
  public static boolean hasValueAt(SensorEvent event, int i) {
    if (event == null) return false;
    if (event.values == null) return false;
    if (event.values.length - 1 < i) return false;
    return !Float.isNaN(event.values[i]);
  }

  public static boolean hasTriggerValueAt(TriggerEvent event, int i) {
    if (event == null) return false;
    if (event.values == null) return false;
    if (event.values.length - 1 < i) return false;
    return true;
  }
}
