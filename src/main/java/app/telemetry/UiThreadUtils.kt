package app.telemetry

import android.os.Handler
import android.os.Looper

/**
 * Main-thread checks and posting for the video test, which runs on the UI thread.
 */
object UiThreadUtils {
    private val handler = Handler(Looper.getMainLooper())

    fun isUiThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /**
     * Runs the action in a later turn of the main looper, even when called on the main thread.
     */
    fun post(action: () -> Unit) {
        handler.post(action)
    }
}
