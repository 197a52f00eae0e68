package app.telemetry

/**
 * Outcome signalling that the suite ended with [error]; [result] holds the results gathered.
 */
data class SuiteError(val error: MappableResult, val result: SuiteResult) : SuiteEvent()
