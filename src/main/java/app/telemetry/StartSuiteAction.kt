package app.telemetry

/**
 * Starts the suite when invoked.
 */
internal class StartSuiteAction(private val suite: VideoSuite) : () -> Unit {
    override fun invoke() {
        suite.start()
    }
}
