package app.telemetry

/**
 * The end of a test: the suite result and the report built from it.
 */
data class SessionRecord(
    val suiteResult: SuiteResult?,
    val report: VideoSdk?
)
