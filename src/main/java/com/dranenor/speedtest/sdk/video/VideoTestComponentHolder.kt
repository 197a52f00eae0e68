package com.dranenor.speedtest.sdk.video

/**
 * The parts of the video test the app can set: stage filter, view source and URL selector.
 */
interface VideoTestComponentHolder {
    val videoTestStageFilter: VideoTestStageFilter?
    val videoTestViewSource: VideoTestViewSource?
    val videoTestStageUrlSelector: VideoTestStageUrlSelector?

    fun setVideoTestStageFilter(videoTestStageFilter: VideoTestStageFilter?)

    fun setVideoTestViewSource(videoTestViewSource: VideoTestViewSource?)

    fun setVideoTestStageUrlSelector(videoTestStageUrlSelector: VideoTestStageUrlSelector?)
}
