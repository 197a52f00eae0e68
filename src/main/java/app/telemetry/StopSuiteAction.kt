package app.telemetry

/**
 * Tells the processor's listeners that the test was cancelled, with its result and report.
 */
internal class StopSuiteAction(
    private val processor: EventProcessor,
    private val completion: SessionRecord
) : () -> Unit {
    override fun invoke() {
        EventProcessor.notifyVideoUpdate(processor, VideoTestCancelledEvent(completion))
    }
}
