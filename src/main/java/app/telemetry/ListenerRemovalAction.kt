package app.telemetry

private class ListenerRemovalAction(
    private val processor: EventProcessor,
    private val listener: EventListener,
) : () -> Unit {
    override fun invoke() {
        // Removes this listener from the processor's listener collection when invoked.
        EventProcessor.listeners(processor).remove(listener)
    }
}
