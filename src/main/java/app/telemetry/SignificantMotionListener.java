package app.telemetry;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;

import androidx.annotation.VisibleForTesting;

import timber.log.Timber;

/**
 * Implementation of {@link android.hardware.TriggerEventListener} which
 * repeatedly monitors a specific sensor for significant motion events.
 */
@VisibleForTesting
final class SignificantMotionListener extends TriggerEventListener {

    /**
     * Receives each motion event through onMotionDetected, which checks that this is still its
     * active listener.
     */
    final SignificantMotionSource owner;

    /**
     * Application context
     */
    private final Context context;

    /**
     * Sensor to monitor for motion events
     */
    private final Sensor sensor;

    /**
     * A safety flag to track whether we are currently registered. This flags
     * exists to ensure symmetry is maintained between registration/deregistration
     * of this listener.
     *
     * This flag represents our logical registration state and not the system's
     * which could be different following an error.
     */
    private boolean registered = false;

    /**
     * Only the application context is kept, so the listener does not hold an activity alive.
     */
    public SignificantMotionListener(SignificantMotionSource owner, Context context, Sensor sensor) {
        this.owner = owner;
        this.context = context.getApplicationContext();
        this.sensor = sensor;
    }

    /**
     * A trigger sensor fires once and then disarms, so this is called both on register and after
     * every trigger.
     */
    private void requestTrigger() {
        Timber.v("Registering significant motion listener");
        SensorManager sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        boolean success = sensorManager.requestTriggerSensor(this, sensor);
        // A failed request is only logged; the registered flag stays true, so logical and system
        // state can differ.
        if (!success) {
            ErrorReporter.logFailure("Reporting", "SignificantMotionMonitor", "Failed to register trigger listener", 8);
        }
    }

    /**
     * Register with the {@link android.hardware.SensorManager} to receive
     * significant motion events.
     */
    public final void register() {
        // Registering twice throws, which keeps register and unregister paired.
        if (registered) {
            throw new IllegalStateException("Already registered");
        }
        registered = true;
        requestTrigger();
    }

    public final void unregister() {
        if (!registered) {
            throw new IllegalStateException("Not currently registered");
        }
        // The flag is cleared before cancelling so that a trigger racing with this call is ignored
        // by onTrigger.
        registered = false;
        SensorManager sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        sensorManager.cancelTriggerSensor(this, sensor);
    }

    @Override
    public final void onTrigger(TriggerEvent event) {
        // Ignore triggers that arrive after this listener was unregistered.
        if (!registered) {
            return;
        }

        Timber.v("Significant motion detected");

        // must reregister for this sensor
        requestTrigger();

        owner.onMotionDetected(this);
    }
}
