package app.telemetry;

/**
 * A {@link Stoppable} runnable that can be cancelled and exposes its delegate.
 */
public interface CancellableSensorCallback extends Runnable, Stoppable {
    /**
     * Cancels the underlying sensor registration.
     */
    void cancel();

    /**
     * Retrieves the delegate.
     *
     * @return the underlying delegate
     */
    Stoppable getDelegate();
}
