/*
 * Stoppable listener for one-shot trigger sensor events.
 */
package app.telemetry;

import android.hardware.TriggerEvent;

public interface TriggerSensorListener extends Stoppable {
    void onTrigger(TriggerEvent triggerEvent);

    @Override
    void stop();
}
