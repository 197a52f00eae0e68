/*
 * Removes one listener from the processor's listener collection when invoked as a callback.
 */
package app.telemetry

internal class ListenerRemovalAction(
    private val processor: EventProcessor,
    private val listener: EventListener,
) : () -> Unit {
    override fun invoke() {
        EventProcessor.getListeners(processor).remove(listener)
    }
}
