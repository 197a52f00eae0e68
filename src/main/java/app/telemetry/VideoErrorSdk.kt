/*
 * Serializable error record with optional type, message and suberror array.
 */
package app.telemetry

import kotlinx.serialization.Serializable

@Serializable
data class VideoErrorSdk(
    var type: VideoErrorType? = null,
    var message: String? = null,

    var suberrors: Array<VideoSuberror>? = null
)
