package com.dranenor.speedtest.sdk.video

/**
 * Holds what the app set; the URL selector starts as a [DefaultVideoTestStageUrlSelector].
 */
class VideoTestComponentHolderImpl : VideoTestComponentHolder {
    @Volatile
    override var videoTestStageFilter: VideoTestStageFilter? = null
        private set

    @Volatile
    override var videoTestViewSource: VideoTestViewSource? = null
        private set

    @Volatile
    override var videoTestStageUrlSelector: VideoTestStageUrlSelector? = DefaultVideoTestStageUrlSelector()
        private set

    override fun setVideoTestStageFilter(videoTestStageFilter: VideoTestStageFilter?) {
        this.videoTestStageFilter = videoTestStageFilter
    }

    override fun setVideoTestViewSource(videoTestViewSource: VideoTestViewSource?) {
        this.videoTestViewSource = videoTestViewSource
    }

    override fun setVideoTestStageUrlSelector(videoTestStageUrlSelector: VideoTestStageUrlSelector?) {
        this.videoTestStageUrlSelector = videoTestStageUrlSelector
    }
}
