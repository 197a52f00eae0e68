/*
 * Carries a video test config plus an optional stage filter, an optional URL selector and the
 * resolution-limit flag; every field except config can be reassigned after construction.
 */
package app.telemetry

data class VideoTestOptions(
    val config: VideoTestConfig,
    var videoTestStageFilter: StageFilter?,
    var videoTestStageUrlSelector: UrlSelector?,
    var limitAdaptiveVideoResolutionToViewSize: Boolean) {

    override fun toString(): String =
        "VideoTestOptions(config=$config, videoTestStageFilter=$videoTestStageFilter, " +
            "videoTestStageUrlSelector=$videoTestStageUrlSelector, " +
            "limitAdaptiveVideoResolutionToViewSize=$limitAdaptiveVideoResolutionToViewSize)"
}
