package com.dranenor.speedtest.sdk.video

import app.telemetry.VideoStageParams

/**
 * A stage of the video test as configured: its names, kind, the URLs it can play from, the video
 * it plays, the share (percent) of play time that lets the test advance, and its timings in
 * milliseconds.
 */
data class VideoStageData(
    val name: String,
    val displayName: String,
    val stage: VideoTestStage,
    val urls: List<AssetUrl>,
    val videoName: String,
    val advancePercentage: Int,
    val durationMs: Long,
    val startTimeoutMs: Long,
    val timeoutMs: Long
) {
    companion object {
        fun from(params: VideoStageParams): VideoStageData =
            VideoStageData(
                params.name,
                params.displayName,
                VideoTestStage(params.stageType.toSdkStageType(), params.stageAsset?.toSdkRendition()),
                params.assetUrls.map { it.toSdkAssetUrl() },
                params.video.name,
                params.advancePercentage,
                params.durationMs,
                params.startTimeoutMs,
                params.timeoutMs
            )
    }
}
