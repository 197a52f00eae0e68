package com.dranenor.speedtest.sdk.video

/**
 * The rendition a fixed stage plays: its name, bitrate in bits per second, frame rate and size.
 */
data class VideoTestStageRendition(
    val name: String,
    val bitrate: Int,
    val frameRate: Float,
    val resolution: VideoTestResolution
)
