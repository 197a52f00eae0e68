package app.telemetry

import com.dranenor.speedtest.videosdk.core.VideoTestView

/**
 * Runs video tests: plays them in the attached view and tells the listeners how they go.
 */
interface VideoTestHarness {
    fun attachView(videoTestView: VideoTestView)

    fun getDispatcher(): EventProcessor

    fun addListener(listener: EventListener)

    fun removeListener(victim: EventListener)

    /**
     * Starts a test; false while one is already running.
     */
    fun startTest(options: VideoTestOptions): Boolean

    /**
     * Cancels the running test.
     */
    fun reset()

    /**
     * Lets go of the player once a test has ended.
     */
    fun stop()
}
