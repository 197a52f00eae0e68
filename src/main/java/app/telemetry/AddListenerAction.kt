/*
 * Invoking this action appends the listener to the target's listeners from
 * EventProcessor.getListeners.
 */
package app.telemetry

internal class AddListenerAction(
    private val target: EventProcessor,
    private val listener: EventListener
) : () -> Unit {
    override fun invoke() {
        EventProcessor.getListeners(target).add(listener)
    }
}
