/*
 * Video event carrying a float progress value, printed as StageOnProgress.
 */
package app.telemetry

internal data class StageProgressEvent(
    val progress: Float,
) : BaseVideoEvent() {
    override fun toString() = "StageOnProgress(progress=$progress)"
}
