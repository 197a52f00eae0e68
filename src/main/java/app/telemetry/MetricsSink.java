package app.telemetry;

/**
 * Declares no members, so instances carry no state.
 */
public final class MetricsSink {
}
