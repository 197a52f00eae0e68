package com.dranenor.speedtest.sdk.video

/**
 * Holds the current video stage state, if one exists yet
 */
internal data class VideoTestStageStateHolder(
    val stageState: VideoTestStageState?
) {

}
