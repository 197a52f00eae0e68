package app.telemetry

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A player access log record of the report. This player keeps no access log, so none is built:
 * [unsupportedAccessLogEvent] rejects any record offered.
 */
@Serializable
@SerialName("com.dranenor.speedtestmobilereports.model.AccessLogEntry")
class AccessLogEntry

/**
 * Rejects an access log record; this player has no access log to convert it from.
 */
fun unsupportedAccessLogEvent(event: Any?): Nothing =
    throw UnsupportedOperationException("Access log events are not supported: $event")
