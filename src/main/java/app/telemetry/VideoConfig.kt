package app.telemetry

import kotlinx.serialization.Serializable

/**
 * A video of the test: its adaptive playlist and its renditions.
 */
@Serializable(with = VideoConfigSerializer::class)
data class VideoConfig(
    val name: String,
    val displayName: String,
    val adaptivePlaylist: AdaptivePlaylist?,
    val renditions: List<Rendition>
) {
    /**
     * Renditions keyed by bitrate, the value players report on a rendition change.
     */
    val renditionsById: Map<Int?, Rendition> by lazy { renditions.associateBy { it.bitrate } }

    companion object {
        /**
         * The name of the video's rendition with this bitrate, or "Unknown".
         */
        fun mapValue(video: VideoConfig, bitrate: Int): String =
            video.renditionsById[bitrate]?.name ?: "Unknown"
    }
}
