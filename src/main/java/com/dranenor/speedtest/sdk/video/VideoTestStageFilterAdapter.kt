package com.dranenor.speedtest.sdk.video

import app.telemetry.StageFilter
import app.telemetry.VideoStageParams
import app.telemetry.VideoStageResult

// The implementation of the core stage filter, which just passes through to an underlying
// VideoTestStageFilter.
// This class exists to do the work of converting our Core models to the public API models.
data class VideoTestStageFilterAdapter(private val videoTestStageFilter: VideoTestStageFilter) :
    StageFilter {
    /**
     * Converts the core stage and its result to SDK models; a null current result stays null.
     */
    override fun shouldRunStage(
        nextStage: VideoStageParams,
        currentStageResult: VideoStageResult?
    ): Boolean {
        return videoTestStageFilter.shouldRunStage(
            VideoStageData.from(nextStage),
            currentStageResult?.toSdkStageResult()
        )
    }
}
