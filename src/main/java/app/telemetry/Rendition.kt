package app.telemetry

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One rendition of a video: its bitrate (which also identifies it), frame rate and resolution,
 * and the playlist URLs a fixed stage plays it from.
 */
@Serializable
@SerialName("com.dranenor.speedtest.videosdk.core.config.Rendition")
data class Rendition(
    val name: String,
    val displayName: String,
    val bitrate: Int,
    val frameRate: Float,
    val resolution: Resolution,
    val urls: List<StageUrl> = emptyList()
)
