/*
 * Creates the HandlerTimer instances that SimpleTimer schedules, through a factory lambda held in
 * a volatile field.
 */
package app.telemetry

internal object TimerFactory {
    @Volatile
    private var factory = { interval: Long, completion: () -> Unit -> HandlerTimer(interval, completion) }

    fun createTimer(intervalMs: Long, completion: () -> Unit): HandlerTimer {
        return factory(intervalMs, completion)
    }
}
