package app.telemetry

private class EventProcessingAction(
    private val event: SuiteEvent,
    private val processor: EventProcessor,
) : () -> Unit {
    override fun invoke() {
        when (event) {
            is SuiteComplete, is SuiteError -> {
                // The result of javaClass is discarded; only the onSuiteFinished call follows for
                // completed or failed suites.
                EventProcessor.stateHolder(processor).javaClass
                EventProcessor.onSuiteFinished(processor)
            }
        }

        // The when is exhaustive over SuiteEvent; every event, including terminal ones, is
        // dispatched as a speed event.
        val baseSpeedEvent = when (event) {
            is VideoSuiteEvent -> event.update
            is SuiteComplete -> EventProcessor.toSpeedEvent(processor, event.result)
            is SuiteError -> EventProcessor.errorToSpeedEvent(processor, event)
        }

        EventProcessor.dispatch(processor, baseSpeedEvent)
    }
}
