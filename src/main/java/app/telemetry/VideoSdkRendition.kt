/*
 * Serializable description of one video rendition: its name, common name, resolution and bitrate.
 */
package app.telemetry

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name, not the Kotlin class name, identifies this type when it is serialized.
 */
@Serializable
@SerialName("com.dranenor.speedtestmobilereports.model.VideoSDKRenditions")
data class VideoSdkRendition(
    val name: String,
    val commonName: String,
    val resolution: VideoSDKResolution,
    val bitrate: Int
) {
    override fun toString(): String =
        "VideoSDKRenditions(name=$name, commonName=$commonName, resolution=$resolution, bitrate=$bitrate)"
}
