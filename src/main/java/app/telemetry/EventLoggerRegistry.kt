package app.telemetry

import com.dranenor.tools.logging.O2EventLogger
import java.util.concurrent.ConcurrentHashMap

/**
 * The event loggers that signal-data events are sent to, by name. The map is the registry
 * itself: a logger is added or removed by putting it into or removing it from the map.
 */
object EventLoggerRegistry {
    private val eventLoggers = ConcurrentHashMap<String, O2EventLogger>()

    @JvmStatic
    fun current(): ConcurrentHashMap<String, O2EventLogger> = eventLoggers
}
