package app.telemetry;

/**
 * Marker interface.
 */
public interface ReportMarker {
}
