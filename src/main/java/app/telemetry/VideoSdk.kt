/*
 * Holds one video's telemetry result: user result, resolution, stage reports, video items and
 * error. Serialization goes through VideoSdkSerializer. Equality, hashing and text form are
 * written by hand because Array properties are involved, and every field is nullable and mutable.
 */
package app.telemetry

import java.util.Arrays
import kotlinx.serialization.Serializable

@Serializable(with = VideoSdkSerializer::class)
class VideoSdk (
        var userResult: UserResult? = null,
        /**
         * resolution data
         */
        var resolution: VideoResolutionSdk? = null,
        /**
         * stages of the video
         */
        var stages: Array<VideoStageReport>? = null,
        var videos: Array<VideoItem>? = null,
        /**
         * error data
         */
        var error: VideoErrorSdk? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoSdk) return false
        if (userResult != other.userResult) return false
        if (resolution != other.resolution) return false
        if (stages != other.stages) return false
        if (videos != other.videos) return false
        if (error != other.error) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds each field in with multiplier 31, and a null field adds 0. For example, all fields
        // null gives 0, and arrays hash by their contents.
        var result: Int = userResult?.hashCode() ?: 0
        result = 31 * result + (resolution?.hashCode() ?: 0)
        result = 31 * result + (stages?.contentHashCode() ?: 0)
        result = 31 * result + (videos?.contentHashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Arrays.toString lists elements in brackets and prints "null" for a null array, so an
        // empty payload prints each field as null.
        return "VideoSDK(userResult=$userResult, resolution=$resolution, stages=${Arrays.toString(stages)}, videos=${Arrays.toString(videos)}, error=$error)"
    }


}
