package app.telemetry;

/**
 * A task scheduled with {@link TimerManager}.
 */
public interface TimerHandle {
    /**
     * Stops the task from running if it has not run yet.
     */
    void cancel();
}
