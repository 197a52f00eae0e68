package app.telemetry;

/**
 * Blocking access to the network the device currently uses. Either may be null when there is no
 * network.
 */
public interface ConnectivityChangeCoordinator {
    NetworkSnapshot getCurrentNetwork();

    NetworkSnapshot getDefaultNetwork();
}
