package com.dranenor.speedtest.sdk.video

/**
 * The running stage, the URL it plays from, whether its first frame has shown and whether it is
 * stalled.
 */
data class VideoTestStageState(
    val stage: VideoTestStage,
    val url: AssetUrl,
    val firstFrameShown: Boolean,
    val stalled: Boolean
)
