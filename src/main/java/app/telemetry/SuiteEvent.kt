package app.telemetry

/**
 * What a running suite reports to its event processor: an update to pass on, or its end.
 */
sealed class SuiteEvent
