/*
 * Runs a repeating tick on a main-thread handler. setTickMarker arms it with a callback and delay,
 * schedule posts the first tick, and tick runs the callback and reschedules itself until cancel
 * clears running.
 */
package app.telemetry

class TickScheduler(private val handler: MainThreadHandlerImpl) {

    private var tickMarker: (() -> Unit)? = null

    private var delayMillis = 0L

    private var armed = false

    private var running = false

    /**
     * Sets the callback invoked on each tick; ignored once a marker has been set
     */
    fun setTickMarker(tickMarker: () -> Unit) {
        // Only the first marker is kept, because nothing in the class resets armed.
        if (!armed) {
            this.tickMarker = tickMarker
            delayMillis = 60L
            armed = true
        }
    }

    fun schedule() {
        // Needs an earlier setTickMarker, and calls while already running are ignored.
        if (!running && armed) {
            running = true

            handler.schedule(Runnable { tickRunnable() }, delayMillis)
        }
    }

    fun cancel() {
        if (!running) {
            return
        }

        handler.cancel(Runnable { tickRunnable() })
        tickMarker = null
        running = false
    }

    /**
     * Fired on each tick and reschedules itself
     */
    internal fun tick() {
        // A tick that arrives after cancel drops the callback and does not reschedule.
        if (!running) {
            tickMarker = null
            return
        }

        tickMarker?.invoke()

        handler.schedule(Runnable { tickRunnable() }, delayMillis)
    }

    private val tickRunnable: () -> Unit = ::tick
}
