package app.telemetry

import kotlinx.serialization.Serializable

/**
 * A video of the report with its renditions.
 */
@Serializable(with = VideoSDKVideosSerializer::class)
class VideoItem(
    val name: String,
    val renditions: Array<VideoSdkRendition>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoItem) return false
        return name == other.name && renditions.contentEquals(other.renditions)
    }

    override fun hashCode(): Int = 31 * name.hashCode() + renditions.contentHashCode()

    override fun toString(): String =
        "VideoSDKVideos(name=$name, renditions=${renditions.contentToString()})"
}
