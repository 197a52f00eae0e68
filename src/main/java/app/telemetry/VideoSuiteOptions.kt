package app.telemetry

data class VideoSuiteOptions(
        val config: VideoConfig2,
        val videoTestStageFilter: StageFilter,
        val videoTestStageUrlSelector: UrlSelector,
        val limitAdaptiveVideoResolutionToViewSize: Boolean
) {
    /**
     * All four fields appear in the string, under the label Options.
     */
    override fun toString(): String =
            "Options(config=$config, videoTestStageFilter=$videoTestStageFilter, videoTestStageUrlSelector=$videoTestStageUrlSelector, limitAdaptiveVideoResolutionToViewSize=$limitAdaptiveVideoResolutionToViewSize)"
}
