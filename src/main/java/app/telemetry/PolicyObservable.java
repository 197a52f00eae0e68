package app.telemetry;

/**
 * A component that observes its dependencies and reports policy changes to a listener.
 */
public interface PolicyObservable {
    /**
     * Registers the dependencies to observe with the given {@link VisibilityMonitor}.
     *
     * @param policyPermittedService the dependency to observe
     */
    void observeDependencies(VisibilityMonitor policyPermittedService);

    /**
     * Registers a callback to receive notifications when the policy state changes.
     * @param callback the listener to be notified of policy updates
     */
    void setPolicyListener(PolicyListener callback);
}
