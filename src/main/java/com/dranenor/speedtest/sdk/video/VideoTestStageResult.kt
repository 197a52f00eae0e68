package com.dranenor.speedtest.sdk.video

/**
 * What one stage measured. Times are in milliseconds; timeToFirstFrameMs and elapsedMs are null
 * when no frame showed. advanceCriteriaMet tells whether the stage played well enough for the
 * test to go on to the next one.
 */
data class VideoTestStageResult(
    val stage: VideoTestStage,
    val url: AssetUrl,
    val videoName: String,
    val timeToFirstFrameMs: Long?,
    val elapsedMs: Long?,
    val stallMs: Long,
    val stallPercentage: Float?,
    val meanBitrate: Int?,
    val advanceCriteriaMet: Boolean
)
