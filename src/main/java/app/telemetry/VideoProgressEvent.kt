/*
 * Stage event carrying overall video test progress as a float.
 */
package app.telemetry

internal data class VideoProgressEvent(
    val progress: Float,
) : BaseStageEvent() {
    override fun toString() = "VideoTestProgress(progress=$progress)"
}
