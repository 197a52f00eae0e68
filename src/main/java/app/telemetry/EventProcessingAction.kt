package app.telemetry

internal class EventProcessingAction(
    private val event: SuiteEvent,
    private val processor: EventProcessor,
) : () -> Unit {
    override fun invoke() {
        when (event) {
            is SuiteComplete, is SuiteError -> {
                // A completed or failed suite stops the state provider and clears the suite.
                EventProcessor.getStateProvider(processor).stop()
                EventProcessor.clearSuite(processor)
            }
            else -> {}
        }

        // The when is exhaustive over SuiteEvent; every event, including terminal ones, is
        // dispatched to the listeners.
        val videoEvent = when (event) {
            is VideoSuiteEvent -> event.update
            is SuiteComplete -> EventProcessor.createCompleteEvent(processor, event.result)
            is SuiteError -> EventProcessor.createFailedEvent(processor, event)
        }

        EventProcessor.notifyVideoUpdate(processor, videoEvent)
    }
}
