/*
 * Pausable one-shot timer that schedules its work through HandlerTimer instances from
 * TimerFactory. Pausing cancels the scheduled timer and takes the elapsed time off the remaining
 * duration. Resuming schedules a fresh timer for what is left. The completion runs only if the
 * timer fires while active. Firing or cancel ends the timer for good.
 */
package app.telemetry

import kotlin.math.max

class SimpleTimer constructor(
        private var durationMs: Long,
        completion: () -> Unit
) {
    internal enum class State { active, paused, fired, canceled }
    private var completion: (() -> Unit)? = completion
    private var state = State.active
    set(value) {
        field = value
    }
    private var startTime = ElapsedClock.now()
    private var scheduledTimer = TimerFactory.createTimer(durationMs, this::onSimpleTimerFired)

    fun pause() {
        when (state) {
            State.active -> {
                scheduledTimer.cancel()
                // Example: a 5000 ms duration paused 1200 ms after startTime leaves 3800 ms. max
                // keeps a negative elapsed time from adding to the duration.
                durationMs -= max(0L, ElapsedClock.now() - startTime)
                state = State.paused
            }
            else -> {}
        }
    }

    fun resume() {
        when (state) {
            State.paused -> {
                startTime = ElapsedClock.now()
                state = State.active
                scheduledTimer = TimerFactory.createTimer(durationMs, this::onSimpleTimerFired)
            }
            else -> {}
        }
    }

    fun cancel() {
        when (state) {
            State.active -> {
                scheduledTimer.cancel()
                completion = null
                state = State.canceled
            }
            // While paused no timer is scheduled, so only the completion needs clearing.
            State.paused -> {
                completion = null
                state = State.canceled
            }
            else -> {}
        }
    }

    /**
     * Called by the scheduled HandlerTimer, and ignored unless active, so a firing after pause or
     * cancel does nothing.
     */
    internal fun onSimpleTimerFired() {
        when (state) {
            State.active -> {
                completion?.invoke()
                completion = null
                state = State.fired
            }
            else -> {}
        }
    }
}
