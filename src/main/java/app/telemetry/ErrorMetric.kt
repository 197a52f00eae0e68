package app.telemetry

import kotlinx.serialization.Serializable

/**
 * A player error as JSON: the exception class, ExoPlayer's type and error code where there are
 * any, the failing renderer, the stack trace and the exception text.
 */
@Serializable
data class ErrorMetric(
    val className: String,
    val type: Int?,
    val errorCode: Int?,
    val errorCodeName: String?,
    val rendererName: String?,
    val stackTrace: String,
    val description: String
)
