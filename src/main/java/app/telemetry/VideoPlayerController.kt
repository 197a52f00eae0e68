package app.telemetry

import com.dranenor.speedtest.videosdk.core.VideoPlayerHost

class VideoPlayerController(private val videoPlayerFactory: EngineConfig) : ReportMarker {
    internal var player: VideoPlayerHost? = null
        private set

    // The current host is kept while it still holds a video player.
    fun attachPlayer(videoPlayerHost: VideoPlayerHost) {
        val player = player
        if (player == null || !player.hasVideoPlayer()) {
            this.player = videoPlayerHost
            return
        }
    }

    fun detachPlayer() {
        // The host is detached before the reference is cleared, so it is not dropped while still
        // attached.
        releasePlayer()
        player = null
    }

    fun releasePlayer() {
        // Only detaches; the host reference stays set so a later attach can reuse it.
        val host = player
        host?.detach()
    }
}
