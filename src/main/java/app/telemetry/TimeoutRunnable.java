/*
 * Runnable that calls TimerManager.fireTimeout when run; the delay is only stored for callers to
 * read, not used to schedule.
 */
package app.telemetry;

final class TimeoutRunnable implements Runnable {
    final TimerManager owner;
    private final long delayMillis;

    /**
     * The int argument is ignored.
     */
    TimeoutRunnable(TimerManager owner, long delayMillis, int unused) {
        this(owner, delayMillis);
    }

    private TimeoutRunnable(TimerManager owner, long delayMillis) {
        this.owner = owner;
        this.delayMillis = delayMillis;
    }

    public final long getDelayMillis() {
        return this.delayMillis;
    }

    @Override
    public final void run() {
        this.owner.fireTimeout();
    }
}
