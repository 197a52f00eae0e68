package app.telemetry

data class VideoTestOptions2(
    val config: VideoTestConfig,
    var videoTestStageFilter: StageFilter?,
    var videoTestStageUrlSelector: UrlSelector?,
    var limitAdaptiveVideoResolutionToViewSize: Boolean) {

    /**
     * Reports the name VideoTestOptions, not VideoTestOptions2, in logs.
     */
    override fun toString(): String =
        "VideoTestOptions(config=$config, videoTestStageFilter=$videoTestStageFilter, " +
            "videoTestStageUrlSelector=$videoTestStageUrlSelector, " +
            "limitAdaptiveVideoResolutionToViewSize=$limitAdaptiveVideoResolutionToViewSize)"
}
