/*
 * Video event holding an error and a stage result that may be null.
 */
package app.telemetry

internal data class StageErrorEvent(
    val error: BaseException,
    val result: VideoStageResult?,
) : BaseVideoEvent() {
    override fun toString() = "StageError(error=$error, result=$result)"
}
