package com.dranenor.speedtest.sdk.video

/**
 * The running stage's state and the test's progress, from 0 to 1.
 */
data class VideoTestState(
    val stage: VideoTestStageState,
    val progress: Float
)
