/*
 * Stage event announcing the new stage type and its URL.
 */
package app.telemetry

internal data class VideoStageChangeEvent(
    val newStage: StageType,
    val url: StageUrl,
) : BaseStageEvent() {
    override fun toString() = "VideoTestStageChange(newStage=$newStage, url=$url)"
}
