/*
 * Logs one event entry through a supplied O2EventLogger, passing the entry's name and attributes
 * unchanged.
 */
package app.telemetry

import com.dranenor.tools.logging.O2EventLogger

internal class EventLogAction(private val eventSource: EventLogEntry) : Function1<O2EventLogger, Unit> {
    override fun invoke(logger: O2EventLogger) {
        logger.logEvent(eventSource.name, eventSource.attributes)
    }
}
