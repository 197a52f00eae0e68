/*
 * Contract for dual-SIM detection and for finding the alternate operator for a given one.
 */
package app.telemetry;

public interface DualSimInfo {
    SimOperator getAlternateOperator(SimOperator simOperator);

    boolean isDualSimDetected();
}
