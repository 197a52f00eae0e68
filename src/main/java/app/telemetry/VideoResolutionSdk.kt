package app.telemetry

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents the resolution of videos.
 */
@Serializable
@SerialName("com.dranenor.speedtestmobilereports.model.VideoResolutionSdk")
class VideoResolutionSdk constructor(
    /**
     * Represents the horizontal size of the video in pixels.
     */
    var widthPx: Int? = null,

    /**
     * Represents the vertical size of the video in pixels.
     */
    var heightPx: Int? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equal when both dimensions match, with two nulls counting as equal.
        if (other is VideoResolutionSdk)
            return widthPx == other.widthPx && heightPx == other.heightPx
        return false
    }

    /**
     * Returns a hash code value for the object.
     */
    override fun hashCode(): Int {
        // A null dimension hashes as 0, matching equals, where nulls compare equal.
        var tmp = widthPx?.hashCode() ?: 0
        return 31*tmp + (heightPx?.hashCode() ?: 0)
    }

    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String {
        return "VideoResolutionSdk(widthPx=" +"$widthPx" +", heightPx=" +"$heightPx" +")"
    }
}
