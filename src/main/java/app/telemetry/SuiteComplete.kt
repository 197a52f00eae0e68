package app.telemetry

/**
 * Outcome signalling that the suite completed with [result].
 */
data class SuiteComplete(val result: SuiteResult) : SuiteEvent()
