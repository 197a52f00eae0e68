package com.dranenor.speedtest.sdk.video

/**
 * What a video test produced: the results of the stages it ran, where it ended, the display name
 * of the last stage that met its advance criteria ("" when none did), and the stages its config
 * planned.
 */
data class VideoSuiteResult(
    val stageResults: ArrayList<VideoTestStageResult>,
    val endState: VideoTestEndState,
    val name: String,
    val stages: ArrayList<VideoStageData>
)
