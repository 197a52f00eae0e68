/*
 * Value holder for a video suite run: the test config, stage filter, URL selector, and whether
 * adaptive resolution is capped to the view size.
 */
package app.telemetry

data class VideoSuiteOptions(
        val config: VideoTestConfig,
        val videoTestStageFilter: StageFilter,
        val videoTestStageUrlSelector: UrlSelector,
        val limitAdaptiveVideoResolutionToViewSize: Boolean
) {
    override fun toString(): String =
            "Options(config=$config, videoTestStageFilter=$videoTestStageFilter, videoTestStageUrlSelector=$videoTestStageUrlSelector, limitAdaptiveVideoResolutionToViewSize=$limitAdaptiveVideoResolutionToViewSize)"
}
