package app.telemetry;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Foreground means at least one activity is started. Listeners hear only transitions. With
 * activities A and B: starting A dispatches true, starting B dispatches nothing, stopping A
 * dispatches nothing, and stopping B dispatches false.
 */
public final class VisibilityMonitor implements Application.ActivityLifecycleCallbacks {
    private final AtomicBoolean foreground = new AtomicBoolean(false);
    private final HashSet<Activity> startedActivities = new HashSet();
    private final ListenerDispatcher dispatcher = new ListenerDispatcher();

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Because this is a set, a repeated start of the same activity counts once.
        this.startedActivities.add(activity);
        boolean currentState = this.startedActivities.size() > 0;
        // getAndSet returns the previous value, so the dispatch fires only when the state flips.
        if (currentState != this.foreground.getAndSet(currentState)) {
            this.dispatcher.dispatch(this.foreground.get());
        }

    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // Removing an activity that is not in the set leaves the state unchanged.
        this.startedActivities.remove(activity);
        boolean currentState = this.startedActivities.size() > 0;
        if (currentState != this.foreground.getAndSet(currentState)) {
            this.dispatcher.dispatch(this.foreground.get());
        }

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    public final void addListener(BooleanListener listener) {
        this.dispatcher.addListener(listener);
        // A new listener gets the current state at once, without waiting for the next transition.
        listener.onChanged(this.foreground.get());
    }

    public final boolean isForeground() {
        return this.foreground.get();
    }

    public final void registerWith(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }
}
