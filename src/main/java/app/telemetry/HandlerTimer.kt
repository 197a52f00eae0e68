/*
 * Runs a callback once after a delay on the main thread's Looper, unless cancel comes first. The
 * constructor schedules it at once. The state moves from active to fired or to canceled and never
 * returns, so the callback runs at most once.
 */
package app.telemetry

import android.os.Handler
import android.os.Looper

class HandlerTimer(durationMs: Long, completion: () -> Unit) {
    enum class State {
        active,
        fired,
        canceled
    }

    internal var state = State.active
        private set
    private val handler = Handler(Looper.getMainLooper())

    private var completion: (() -> Unit)? = completion

    private val expiryAction: () -> Unit = {
        when (state) {
            State.active -> {
                state = State.fired
                this.completion?.invoke()
                // Dropping the reference after the run lets the callback and whatever it captures
                // be released.
                this.completion = null
            }
            else -> {}
        }
    }

    init {
        handler.postDelayed(expiryAction, durationMs)
    }

    fun cancel() {
        when (state) {
            State.active -> {
                // Removing the posted action means the expiry no longer runs.
                handler.removeCallbacks(expiryAction)
                completion = null
                state = State.canceled
            }
            else -> {}
        }
    }
}
