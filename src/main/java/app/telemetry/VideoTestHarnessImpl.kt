package app.telemetry

import com.dranenor.speedtest.videosdk.core.VideoTestView
import com.dranenor.speedtest.videosdk.core.VideoTestViewAdapter

/**
 * Holds the video player controller and the event processor; listener changes are
 * posted through [UiThreadUtils].
 */
class VideoTestHarnessImpl : VideoTestHarness {

    /**
     * The player controller is created with the object and outlives attach and stop; stop only
     * detaches the player.
     */
    private val engine = VideoPlayerController(EngineConfig())
    private val dispatcher = EventProcessor(VideoSuiteFactory(engine, EmptyMarker()), ApplicationStateProvider(engine))

    override fun attachView(videoTestView: VideoTestView) {
        engine.attachPlayer(VideoTestViewAdapter(videoTestView))
    }

    override fun getDispatcher(): EventProcessor {
        return dispatcher
    }

    override fun stop() {
        engine.detachPlayer()
    }

    /**
     * Listener changes are posted as actions instead of applied to the dispatcher directly, so
     * they take effect when UiThreadUtils runs them, not during this call.
     */
    override fun addListener(listener: EventListener) { UiThreadUtils.post(AddListenerAction(dispatcher, listener)) }

    override fun removeListener(victim: EventListener) { UiThreadUtils.post(ListenerRemovalAction(dispatcher, victim)) }

    /**
     * Runs on the caller's thread directly, unlike listener changes.
     */
    override fun startTest(options: VideoTestOptions): Boolean = dispatcher.start(options)

    override fun reset() { dispatcher.stop() }
}
