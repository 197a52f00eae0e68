package app.telemetry

import com.dranenor.speedtest.videosdk.core.VideoPlayerHost

class VideoPlayerController(private val videoPlayerFactory: EngineConfig) : ReportMarker, VideoPlayerResourceManager {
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

    /**
     * Builds the player in the current host; without a host the callback gets a Failure.
     */
    override fun loadPlaylist(
        url: String,
        renditions: List<Rendition>,
        limitToViewSize: Boolean,
        callback: (BaseStageResult) -> Unit
    ) {
        VideoPlayerStarter(this, callback, url, renditions, limitToViewSize).invoke()
    }

    override fun releasePlayer() {
        // Only detaches; the host reference stays set so a later attach can reuse it.
        val host = player
        host?.detach()
    }
}
