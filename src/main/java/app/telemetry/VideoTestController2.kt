package app.telemetry

import com.dranenor.speedtest.videosdk.core.VideoTestView
import com.dranenor.speedtest.videosdk.core.VideoTestViewAdapter

/**
 * Holds the video player controller and the event processor; listener changes are
 * posted through [ActionPoster].
 */
class VideoTestController : VideoTestHarness {

    /**
     * The player controller is created with the object and outlives attach and stop; stop only
     * detaches the player.
     */
    private val engine = VideoPlayerController(EngineConfig())
    private val dispatcher = EventProcessor(VideoSuiteFactory(engine, EmptyMarker()), Placeholder())

    fun attachView(videoTestView: VideoTestView) {
        engine.attachPlayer(VideoTestViewAdapter(videoTestView))
    }

    fun getDispatcher(): EventProcessor {
        return dispatcher
    }

    fun stop() {
        engine.detachPlayer()
    }

    /**
     * Listener changes are posted as actions instead of applied to the dispatcher directly, so
     * they take effect when ActionPoster runs them, not during this call.
     */
    fun addListener(listener: EventListener) { ActionPoster.post(AddListenerAction(dispatcher, listener)) }

    fun removeListener(victim: EventListener) { ActionPoster.post(ListenerRemovalAction(dispatcher, victim)) }

    /**
     * Runs on the caller's thread directly, unlike listener changes.
     */
    fun startTest(options: VideoTestRunOptions): Boolean = dispatcher.startTest(options)

    fun reset() { dispatcher.reset() }
}
