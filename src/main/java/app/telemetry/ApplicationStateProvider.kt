package app.telemetry

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.dranenor.speedtest.videosdk.core.VideoTestViewAdapter

/**
 * While a suite runs, ends it as backgrounded (EventProcessor.finish) when the app's UI leaves the
 * screen. It watches the application of the view the player is attached to; with no view attached
 * there is nothing to watch.
 */
class ApplicationStateProvider(private val playerController: VideoPlayerController) {
    private var application: Application? = null
    private var callbacks: ComponentCallbacks2? = null

    fun start(processor: EventProcessor) {
        stop()
        val view = (playerController.player as? VideoTestViewAdapter)?.view ?: return
        val app = view.context.applicationContext as? Application ?: return
        val uiHidden = object : ComponentCallbacks2 {
            override fun onTrimMemory(level: Int) {
                if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                    processor.finish()
                }
            }

            override fun onConfigurationChanged(newConfig: Configuration) {}

            override fun onLowMemory() {}
        }
        app.registerComponentCallbacks(uiHidden)
        application = app
        callbacks = uiHidden
    }

    fun stop() {
        val registered = callbacks ?: return
        application?.unregisterComponentCallbacks(registered)
        application = null
        callbacks = null
    }
}
