package app.telemetry;

/**
 * No methods, so implementing it adds no obligations.
 */
public interface Reportable {
}
