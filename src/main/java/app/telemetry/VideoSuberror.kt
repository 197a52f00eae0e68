package app.telemetry

import kotlinx.serialization.Serializable

/**
 * One cause of a video error.
 */
@Serializable(with = VideoErrorSdkSuberrorsSerializer::class)
data class VideoSuberror(val message: String?)
