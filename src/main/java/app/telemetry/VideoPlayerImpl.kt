/*
 * Drives a VideoTestView through a test playback and turns player callbacks into events for a
 * VideoStage listener. prepare sets LoadingMode and loads the playlist. handleFirstFrame then
 * moves to PlayingMode and reports the first frame, handleBuffering reports stalls or preplay
 * buffering, and reportIdle moves to IdleMode and reports either the stored playback error or a
 * StageFinishEvent. The ticker is scheduled while playing and cancelled on idle. The player and
 * analytics listeners are built with this instance and call back into it; release detaches them
 * and drops the view.
 */
package app.telemetry

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.dranenor.speedtest.videosdk.core.VideoTestView
import kotlinx.serialization.json.Json

class VideoPlayerImpl constructor(
    private val playlist: String,
    renditionList: List<Rendition>,
    private val ticker: TickScheduler,
    private val exceptionMixin: MetricsSink
) : ReportSink {

    private var videoView: VideoTestView? = null

    /**
     * Set when buffering starts in an active mode and cleared when playback is ready again; it
     * decides whether a resume event is sent.
     */
    private var stalled = false

    /**
     * Ensures the first-frame event is sent once per prepare call, since prepare resets it.
     */
    private var firstFrameShown = false

    /**
     * Read by reportIdle to choose between an error event and a finish event.
     */
    private var playbackException: ExoPlaybackException? = null

    private var listener: VideoStage? = null

    internal var state: PlayerMode = IdleMode
        private set
        

    internal val logger = FileLogger("VideoPlayerImpl.kt")
    internal val renditions = RenditionResolver(renditionList)

    internal val analyticsListener = VideoPlayerAnalyticsListener(this)
    internal val playerListener = PlayerStateListener(this)


    /**
     * Stalls count only in active modes; playback mode reports a stall event, loading mode a
     * preplay buffer event.
     */
    fun handleBuffering() {
        if (PlayerModes.isActive(state)) {
            logger.debug("VideoPlayer: onBuffer (stalled)")
            stalled = true

            if (state == PlayingMode) {
                listener?.handleEvent(PlayerStallEvent.INSTANCE)
            } else if (state == LoadingMode) {
                listener?.handleEvent(PlayerPreplayBufferEvent.INSTANCE)
            }
        }
    }

    /**
     * The first call in LoadingMode switches to PlayingMode, so the ready branch below also runs
     * on that same call. The frame size falls back to 0 when no view is set.
     */
    fun handleFirstFrame() {
        if (!firstFrameShown && state == LoadingMode) {
            state = PlayingMode
            logger.debug("VideoPlayer: onFirstFrame")
            listener?.handleEvent(
                PlayerFirstFrame(
                    videoView?.videoHeight ?: 0, videoView?.videoWidth ?: 0
                )
            )
            firstFrameShown = true
        }

        if (state == PlayingMode) {
            logger.debug("VideoPlayer: onPlaybackStateChanged (ready)")

            if (stalled) listener?.handleEvent(PlayerResumeEvent.INSTANCE)

            stalled = false
            // Ticks are scheduled each time playback becomes ready in PlayingMode.
            ticker.schedule()
        }
    }

    fun setVideoView(videoView: VideoTestView?) {
        this.videoView = videoView
    }

    /**
     * Reports the stored playback error, if any, otherwise a plain idle event.
     */
    fun reportIdle() {
        // Repeated idle calls are ignored, so the error or finish event is sent at most once per
        // transition into IdleMode.
        if (state == IdleMode) return
        state = IdleMode
        ticker.cancel()

        logger.debug("VideoPlayer: onIdle")

        val error = playbackException
        if (error != null) {
            var message = "No message in ExoPlaybackException: $error"

            if (error.message != null) {
                val messageBuilder = StringBuilder()
                messageBuilder.append("ExoPlaybackException type = ")

                // Any type other than source, renderer or unexpected is labelled Remote.
                val sourceType = when (error.type) {
                    ExoPlaybackException.TYPE_SOURCE -> "Source"
                    ExoPlaybackException.TYPE_RENDERER -> "Renderer"
                    ExoPlaybackException.TYPE_UNEXPECTED -> "Unexpected"
                    else -> "Remote"
                }

                messageBuilder.append(sourceType)
                messageBuilder.append(" ; message = ")
                messageBuilder.append(error.message)
                messageBuilder.append(" ; errorCode = ")
                messageBuilder.append(error.errorCode)
                messageBuilder.append(" ; errorCodeName = ")
                messageBuilder.append(error.errorCodeName)
                message = messageBuilder.toString()
            }

            // The cause comes from the accessor that matches the type. Any other type gets a new
            // Exception that carries only the message.
            val errorException = when (error.type) {
                ExoPlaybackException.TYPE_SOURCE -> error.sourceException
                ExoPlaybackException.TYPE_RENDERER -> error.rendererException
                ExoPlaybackException.TYPE_UNEXPECTED -> error.unexpectedException
                else -> Exception(error.message)
            }

            val exoErrorMetric = ErrorMetric(
                error.javaClass.name,
                error.type,
                error.errorCode,
                error.errorCodeName,
                error.rendererName,
                error.stackTraceToString(),
                error.toString()
            )

            // Two JSON ErrorMetric records are built: one for the ExoPlaybackException itself and
            // one for its cause, the second without type, error codes or renderer name.
            val json1 = Json.Default.encodeToString(
                ErrorMetric.serializer(),
                exoErrorMetric)

            val errorMetric = ErrorMetric(
                errorException.javaClass.name,
                null,
                null,
                null,
                null,
                errorException.stackTraceToString(),
                errorException.toString()
            )

            val json2 = Json.Default.encodeToString(
                ErrorMetric.serializer(),
                errorMetric
            )

            val json = listOf(json1, json2)

            // A decoder initialization failure in the renderer becomes a MediaCodecError with only
            // the message. All other errors carry both JSON records.
            val playerError = if (error.type == ExoPlaybackException.TYPE_RENDERER
                && error.rendererException is MediaCodecRenderer.DecoderInitializationException) {
                MediaCodecError(message)
            } else {
                ListException(json, message)
            }

            listener?.handleEvent(PlayerErrorEvent(playerError))
        } else {
            listener?.handleEvent(StageFinishEvent)
        }
    }

    fun prepare() {
        firstFrameShown = false
        state = LoadingMode
        videoView?.loadPlaylist(playlist)
    }

    fun stop() {
        // Inactive modes return without changing state.
        if (PlayerModes.isInactive(state)) return

        // While the player is playing, only stopPlayback is called here. Otherwise reportIdle runs
        // directly, and the IdleMode it sets is then replaced by StoppedMode.
        val isPlaying = videoView?.exoPlayer?.isPlaying == true

        if (isPlaying) {
            videoView?.stopPlayback()
        } else {
            reportIdle()
        }

        state = StoppedMode
        logger.debug("VideoPlayer: stop()")
    }

    /**
     * The playback position in milliseconds, or null without a player.
     */
    internal fun currentPositionMs(): Long? = videoView?.exoPlayer?.currentPosition

    fun setPlaybackException(error: ExoPlaybackException?) {
        playbackException = error
    }

    fun setListener(listener: VideoStage?) {
        this.listener = listener
    }

    fun getListener(): VideoStage? {
        return listener
    }

    /**
     * Detaches both listeners before releasing the player, then drops the view, so later view
     * calls are skipped through the safe calls.
     */
    fun release() {
        videoView?.exoPlayer?.removeListener(playerListener)
        videoView?.exoPlayer?.removeAnalyticsListener(analyticsListener)
        videoView?.releasePlayer()
        videoView = null
    }

    init {
        // Registers the tick action at construction, before handleFirstFrame can first call
        // schedule.
        ticker.setTickMarker(VideoPlayerTickAction(this))
    }
}
