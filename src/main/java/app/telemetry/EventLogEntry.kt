package app.telemetry

/**
 * A named event and its attributes, as handed to each event logger.
 */
class EventLogEntry(val name: String, val attributes: Map<String, Any?>)
