package app.telemetry

internal data class VideoStageChangeEvent(
    val newStage: VideoStageType,
    val url: VideoUrl,
) : BaseStageEvent() {
    /**
     * The text reads VideoTestStageChange, not the class name.
     */
    override fun toString() = "VideoTestStageChange(newStage=$newStage, url=$url)"
}
