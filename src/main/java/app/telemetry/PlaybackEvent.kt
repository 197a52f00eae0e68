package app.telemetry

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One event of a stage's playback: what happened, the rendition (bitrate and name) playing then,
 * and when.
 */
@Serializable
@SerialName("com.dranenor.speedtestmobilereports.model.PlaybackEvent")
data class PlaybackEvent(
    val type: PlaybackEventType,
    val rendition: Int? = null,
    val renditionName: String? = null,
    val time: Long
)
