package com.dranenor.speedtest.sdk.video

/**
 * A stage's kind, and for a fixed stage the rendition it plays.
 */
data class VideoTestStage(
    val type: VideoTestStageType,
    val rendition: VideoTestStageRendition?
)
