/*
 * Adapts a TickScheduler to a function type, so each invocation runs one tick.
 */
package app.telemetry

internal class StageRunnable(private val owner: TickScheduler) : () -> Unit {
    override fun invoke() {
        owner.tick()
    }
}
