package app.telemetry

/**
 * Data class holding the error types for a Video.
 *
 * @param videoErrorType The type of video error
 * @param videoStageErrorType: The type of error of the video stage
 */
data class ErrorTypes(
    val videoErrorType: VideoErrorType,
    val videoStageErrorType: PlayerEndReason
)
