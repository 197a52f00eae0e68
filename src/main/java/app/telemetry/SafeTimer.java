/*
 * Timer handle whose cancel and reschedule requests are forwarded to TimerManager on the owner's
 * scheduler, while a firing runs the task on the given executor.
 */
package app.telemetry;

import io.reactivex.Completable;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

final class SafeTimer implements TimerHandle {
    final TimerManager owner;
    private final AtomicBoolean cancelled;
    private final long delayMillis;
    private final Executor executor;
    private final Runnable task;

    public SafeTimer(TimerManager owner, long delayMillis, Executor executor, Runnable task) {
        this.owner = owner;
        this.cancelled = new AtomicBoolean(false);
        this.delayMillis = delayMillis;
        this.executor = executor;
        this.task = task;
    }

    public final long getDelayMillis() {
        return this.delayMillis;
    }

    public final boolean isFired() {
        // Returns the flag cancel() sets; nothing else in this class sets it.
        return this.cancelled.get();
    }

    @Override
    public final void cancel() {
        // The flag is set synchronously before the owner is told, so a check of isFired sees it at
        // once.
        this.cancelled.set(true);
        // Runs on the owner's scheduler; with no handlers passed to subscribe(), an error from
        // cancelTimer goes to RxJava's global error handler.
        Completable.fromCallable(() -> {
            this.owner.cancelTimer(this);
            return null;
        }).subscribeOn(this.owner.scheduler).subscribe();
    }

    public final void onTimerFired(int reason) {
        Timber.v("Safe timer fired reason=%s", new Object[]{Integer.valueOf(reason)});
        this.executor.execute(this.task);
    }

    public final void reschedule() {
        Completable.fromCallable(() -> {
            this.owner.scheduleTimer(this);
            return null;
        }).subscribeOn(this.owner.scheduler).subscribe();
    }
}
