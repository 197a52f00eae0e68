/*
 * Settings for one video test stage. The stage type decides between a fixed rendition and adaptive
 * playback.
 */
package app.telemetry

data class VideoStageParams(
    val name: String,
    val displayName: String,
    val advancePercentage: Int,
    val durationMs: Long,
    val startTimeoutMs: Long,
    val timeoutMs: Long,
    val assetUrls: List<StageUrl>,
    val video: VideoConfig,
    val stageType: StageType
) {

    /**
     * Null unless the stage type is a FixedStage.
     */
    val stageAsset: Rendition? get() = (stageType as? FixedStage)?.rendition

    val isAdaptive: Boolean get() = stageType is AdaptiveStage
}
