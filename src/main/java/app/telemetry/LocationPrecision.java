/*
 * Location accuracy level: coarse or fine.
 */
package app.telemetry;

public enum LocationPrecision {
    COARSE,
    FINE
}
