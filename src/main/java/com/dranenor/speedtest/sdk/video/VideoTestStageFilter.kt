package com.dranenor.speedtest.sdk.video

/**
 * Decides whether the video test runs its next stage, given the result of the stage run before
 * it (null before the first).
 */
interface VideoTestStageFilter {
    fun shouldRunStage(nextStage: VideoStageData, currentStageResult: VideoTestStageResult?): Boolean
}
