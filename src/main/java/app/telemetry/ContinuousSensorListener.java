package app.telemetry;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Decorator that wraps a {@link SensorListener} to handle event forwarding,
 * removal from a {@link SensorListenerRegistry}, and unregistration from a {@link SensorManager}.
 * <p>
 * This class forwards all sensor events to the delegate and removes itself from
 * both the registry and the sensor system when run.
 */
public final class ContinuousSensorListener implements CancellableSensorCallback, SensorListener, SensorEventListener {
    /**
     * Wraps a sensor listener: events pass straight to the delegate, and run() detaches it from
     * the registry and the sensor manager.
     */
    private final SensorListenerRegistry sink;
    private final SensorManager sensorManager;
    private final SensorListener delegate;

    /**
     * Creates a new listener decorator.
     *
     * @param sink          the registry used to remove this listener once it stops
     * @param sensorManager the system sensor manager used to manage sensor registration
     * @param delegate      the downstream listener that will handle the sensor events
     */
    public ContinuousSensorListener(SensorListenerRegistry sink, SensorManager sensorManager, SensorListener delegate) {
        this.sink = sink;
        this.sensorManager = sensorManager;
        this.delegate = delegate;
    }

    /**
     * Stops the listener by unregistering it from the sensor manager and notifying the delegate.
     */
    @Override
    public final void stop() {
        // Unregistered first so no event reaches the delegate after it stops.
        this.sensorManager.unregisterListener(this);
        this.delegate.stop();
    }

    /**
     * Cancels the listener by unregistering it from the sensor manager.
     * Unlike {@link #stop()}, it does <em>not</em> notify the delegate.
     */
    @Override
    public final void cancel() {
        this.sensorManager.unregisterListener(this);
    }

    @Override
    public final Stoppable getDelegate() {
        return this.delegate;
    }

    // --- Sensor event forwarding methods ---

    /**
     * Called when the accuracy of a sensor changes. This information is forwarded to the delegate.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        this.delegate.onAccuracyChanged(sensor, accuracy);
    }

    /**
     * Called when sensor data changes. This data is forwarded to the delegate.
     *
     * @param event the {@link SensorEvent} representing the new data
     */
    @Override
    public final void onSensorChanged(SensorEvent event) {
        this.delegate.onSensorChanged(event);
    }

    /**
     * Removes the listener from the registry and stops it.
     */
    @Override
    public final void run() {
        // Removed from the registry before stopping, so the registry never holds a stopped
        // listener.
        this.sink.removeListener(this);
        this.stop();
    }
}
