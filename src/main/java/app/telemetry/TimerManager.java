package app.telemetry;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks after a delay measured on the elapsed-realtime clock, which keeps counting while the
 * device sleeps. A delayed wake-up can come late after Doze, so when the device leaves idle every
 * overdue timer fires at once.
 */
public final class TimerManager {
    /**
     * Reasons passed to {@link SafeTimer#onTimerFired(int)}.
     */
    static final int REASON_TIMEOUT = 0;
    static final int REASON_IDLE_EXIT = 1;

    private final Clock clock;
    private final ScreenStateSource idleSource;

    /**
     * Every change to the timers runs on this single thread, so the state below needs no lock.
     */
    final Scheduler scheduler = Schedulers.from(Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory()));

    /**
     * Each pending timer with the elapsed-realtime at which it is due.
     */
    private final Map<SafeTimer, Long> deadlines = new HashMap<>();
    private Disposable pendingTimeout;

    public TimerManager(Clock clock, ScreenStateSource idleSource) {
        this.clock = clock;
        this.idleSource = idleSource;
    }

    /**
     * Follows the idle state for as long as the application lives.
     */
    public void start() {
        this.idleSource.getStateSubject().subscribeWith(new BooleanObserver(this));
    }

    /**
     * Runs task on executor once delayMillis have passed.
     */
    public TimerHandle schedule(long delayMillis, Executor executor, Runnable task) {
        SafeTimer timer = new SafeTimer(this, delayMillis, executor, task);
        timer.reschedule();
        return timer;
    }

    final void scheduleTimer(SafeTimer timer) {
        this.deadlines.put(timer, this.clock.elapsedRealtime() + timer.getDelayMillis());
        armTimeout();
    }

    final void cancelTimer(SafeTimer timer) {
        this.deadlines.remove(timer);
        armTimeout();
    }

    final void fireTimeout() {
        fireDue(REASON_TIMEOUT);
    }

    final void onFlagChanged(Boolean idle) {
        if (!idle) {
            this.scheduler.scheduleDirect(() -> fireDue(REASON_IDLE_EXIT));
        }
    }

    private void fireDue(int reason) {
        long now = this.clock.elapsedRealtime();
        List<SafeTimer> due = new ArrayList<>();
        Iterator<Map.Entry<SafeTimer, Long>> it = this.deadlines.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<SafeTimer, Long> entry = it.next();
            if (entry.getValue() <= now) {
                due.add(entry.getKey());
                it.remove();
            }
        }
        for (SafeTimer timer : due) {
            timer.onTimerFired(reason);
        }
        armTimeout();
    }

    /**
     * Sets one wake-up, at the earliest deadline.
     */
    private void armTimeout() {
        if (this.pendingTimeout != null) {
            this.pendingTimeout.dispose();
            this.pendingTimeout = null;
        }
        if (this.deadlines.isEmpty()) {
            return;
        }
        long next = Long.MAX_VALUE;
        for (long deadline : this.deadlines.values()) {
            next = Math.min(next, deadline);
        }
        long delay = Math.max(0L, next - this.clock.elapsedRealtime());
        this.pendingTimeout = this.scheduler.scheduleDirect(new TimeoutRunnable(this, delay, 0), delay, TimeUnit.MILLISECONDS);
    }
}
