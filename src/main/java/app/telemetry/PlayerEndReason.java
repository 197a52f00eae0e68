/*
 * Enumerates why a player session ended; copyOfValues returns a fresh copy of values().
 */
package app.telemetry;

public enum PlayerEndReason {
    playerError,
    userCancel,
    userBackground,
    unknown,
    startTimeout,
    timeout;

    public static PlayerEndReason[] copyOfValues() {
        return values().clone();
    }
}
