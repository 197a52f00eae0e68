package app.telemetry

import kotlinx.serialization.Serializable

/**
 * A rendition's size in pixels.
 */
@Serializable(with = VideoSDKResolutionSerializer::class)
data class VideoSDKResolution(
    val widthPx: Int,
    val heightPx: Int
)
