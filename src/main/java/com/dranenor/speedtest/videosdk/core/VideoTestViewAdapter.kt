package com.dranenor.speedtest.videosdk.core

import app.telemetry.BaseStageResult
import app.telemetry.Failure
import app.telemetry.PlayerCreationError
import app.telemetry.Success
import app.telemetry.VideoPlayerImpl

/**
 * A [VideoTestView] as the host of the test's player.
 */
class VideoTestViewAdapter(val view: VideoTestView) : VideoPlayerHost {

    override fun hasVideoPlayer(): Boolean = view.exoPlayer != null

    override fun attach(player: VideoPlayerImpl, limitToViewSize: Boolean, callback: (BaseStageResult) -> Unit) {
        view.whenReady(READY_TIMEOUT_MS) {
            val created = try {
                view.createPlayer(limitToViewSize)
                true
            } catch (e: RuntimeException) {
                callback(Failure(PlayerCreationError("Failed to create video player: $e")))
                false
            }
            if (created) {
                view.exoPlayer.addListener(player.playerListener)
                view.exoPlayer.addAnalyticsListener(player.analyticsListener)
                player.setVideoView(view)
                callback(Success(player))
            }
        }
    }

    override fun detach() {
        view.releasePlayer()
    }

    private companion object {
        /**
         * How long the view may take to be laid out before the player is built anyway.
         */
        const val READY_TIMEOUT_MS = 2000L
    }
}
