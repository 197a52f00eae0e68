/*
 * Video event carrying a finished stage result, printed as StageComplete.
 */
package app.telemetry

internal data class StageCompleteEvent(
    val result: VideoStageResult,
) : BaseVideoEvent() {
    override fun toString() = "StageComplete(result=$result)"
}
