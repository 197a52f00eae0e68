package app.telemetry;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import timber.log.Timber;

/**
 * An observable emitter hooked into the significant motion sensor support
 * within {@link SensorManager}.
 *
 * Emits {@code true} each time significant motion is detected.
 */
final class SignificantMotionSource implements ObservableProvider {
    private final Context context;

    /**
     * Emits true for each motion event; subscribe and dispose hooks drive registration.
     */
    private final PublishSubject motionEvents = PublishSubject.create();
    /**
     * Retry requests are delivered to retryObserver on the main thread.
     */
    final PublishSubject retryEvents = PublishSubject.create();

    /**
     * Currently registered listener, if any.
     */
    SignificantMotionListener activeListener;

    private final Observer retryObserver = new ValueNextObserver(this);
    private int retryCount = 0;

    public SignificantMotionSource(Context context) {
        this.context = context;

        // Retry events are handled on the main thread.
        retryEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(retryObserver);
    }

    @Override
    public final void reset() {
        Timber.d("onSensorRegisterRetryOpportunity");

        // Handled directly on the calling thread, not through retryEvents.
        retryObserver.onNext(0);
    }

    @Override
    public final Observable observe() {
        return motionEvents
                .doOnSubscribe(new ProgressConsumer(this))
                .doOnDispose(new CompleteActionListener(this));
    }

    /**
     * count adjusts a running total; zero is a retry request that rebuilds the listener while the
     * total is positive.
     */
    protected final void updateRegistration(int count) {
        this.retryCount += count;

        // While the total is positive a listener is kept; at zero or below it is removed.
        if (retryCount > 0) {
            if (activeListener != null) {
                Timber.i("Active listener exists. Unregistering and nullifying it.");
                try {
                    // An error while unregistering the old listener is reported and does not stop
                    // registering a new one.
                    activeListener.unregister();
                } catch (Exception e) {
                    ErrorReporter.report(e);
                    // Continue on to reregister a listener
                }
                activeListener = null;
            }
            SensorManager manager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = SignificantMotionSensorProvider.getSignificantMotionSensor(manager);
            // Without a sensor, activeListener stays null and no events are emitted.
            if (sensor == null) {
                Timber.i("No significant motion sensor found");
                return;
            }
            activeListener = new SignificantMotionListener(this, context, sensor);
            activeListener.register();
        }
        else if (activeListener != null) {
            SignificantMotionListener instance = activeListener;
            // Cleared before unregistering so a late trigger fails the identity check in
            // onMotionDetected.
            activeListener = null;
            instance.unregister();
        }
    }

    protected final void onMotionDetected(SignificantMotionListener newActiveListener) {
        // Drops events from listeners that have already been replaced.
        if (activeListener != newActiveListener) {
            ErrorReporter.report(new IllegalStateException("Motion event received from unknown source"));
            return;
        }

        motionEvents.onNext(true);
    }
}
