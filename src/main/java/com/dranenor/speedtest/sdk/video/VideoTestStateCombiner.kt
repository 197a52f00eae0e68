/*
 * Joins the latest stage state and a progress value into one VideoTestState.
 */
package com.dranenor.speedtest.sdk.video

internal object VideoTestStateCombiner :
    (VideoTestStageState, Float) -> VideoTestState {
    override fun invoke(stage: VideoTestStageState, progress: Float) =
        VideoTestState(stage, progress)
}
