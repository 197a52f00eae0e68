package com.dranenor.speedtest.videosdk.core

import app.telemetry.BaseStageResult
import app.telemetry.VideoPlayerImpl

/**
 * Where the video test's player is built and shown.
 */
interface VideoPlayerHost {
    fun hasVideoPlayer(): Boolean

    /**
     * Builds a player for the given VideoPlayerImpl once the host can show video, and hands the
     * outcome (Success with the player, or Failure) to the callback.
     */
    fun attach(player: VideoPlayerImpl, limitToViewSize: Boolean, callback: (BaseStageResult) -> Unit)

    /**
     * Releases the player the host holds.
     */
    fun detach()
}
