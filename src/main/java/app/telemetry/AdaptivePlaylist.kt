package app.telemetry

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The URLs of a video's adaptive (multi-rendition) playlist.
 */
@Serializable
@SerialName("com.dranenor.speedtest.videosdk.core.config.AdaptivePlaylist")
data class AdaptivePlaylist(
    val urls: List<StageUrl>
)
