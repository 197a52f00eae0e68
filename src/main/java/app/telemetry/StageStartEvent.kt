/*
 * Video event naming the stage type that starts and its URL.
 */
package app.telemetry

internal data class StageStartEvent(
    val stageType: StageType,
    val url: StageUrl,
) : BaseVideoEvent() {
    override fun toString() = "StageStart(stageType=$stageType, url=$url)"
}
