package app.telemetry;

/**
 * Told by a {@link PolicyObservable} whether its policy permits the listener's work.
 */
public interface PolicyListener {
    /**
     * @param permitted whether the listener may do its work from now on
     */
    void onPolicyChanged(boolean permitted);
}
