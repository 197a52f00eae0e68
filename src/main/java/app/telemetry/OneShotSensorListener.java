/*
 * Wraps a TriggerSensorListener as a one-shot trigger-sensor listener tracked in a
 * SensorListenerRegistry. When the trigger fires, onTrigger takes the listener out of the registry
 * and forwards the event. run removes and stops it; stop cancels the trigger request and then
 * stops the delegate, while cancel only cancels the request and does not notify the delegate.
 */
package app.telemetry;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;

public final class OneShotSensorListener extends TriggerEventListener implements CancellableSensorCallback, TriggerSensorListener {
    private final SensorListenerRegistry sink;
    private final SensorManager sensorManager;
    private final Sensor sensor;
    private final TriggerSensorListener delegate;


    public OneShotSensorListener(SensorListenerRegistry sink, SensorManager sensorManager, Sensor sensor, TriggerSensorListener delegate) {
        this.sink = sink;
        this.sensorManager = sensorManager;
        this.sensor = sensor;
        this.delegate = delegate;
    }

    @Override
    public final void stop() {
        this.cancel();
        this.delegate.stop();
    }

    @Override
    public final void cancel() {
        this.sensorManager.cancelTriggerSensor(this, this.sensor);
    }

    @Override
    public final Stoppable getDelegate() {
        return this.delegate;
    }

    @Override
    public final void onTrigger(TriggerEvent event) {
        // Removal comes before forwarding, so the registry no longer holds this listener while the
        // delegate handles the event.
        this.sink.removeListener(this);
        this.delegate.onTrigger(event);
    }

    @Override
    public final void run() {
        this.sink.removeListener(this);
        this.stop();
    }
}
