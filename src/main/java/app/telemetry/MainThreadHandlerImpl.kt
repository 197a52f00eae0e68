package app.telemetry

import android.os.Handler
import android.os.Looper

/**
 * [MainThreadHandler] over a Handler of the main looper; also runs delayed work and cancels it.
 */
class MainThreadHandlerImpl(
    private val handler: Handler = Handler(Looper.getMainLooper())
) : MainThreadHandler {

    override fun post(action: () -> Unit) {
        handler.post(action)
    }

    /**
     * Runs the action after delayMillis; a null action schedules nothing.
     */
    fun schedule(action: Runnable?, delayMillis: Long) {
        if (action != null) {
            handler.postDelayed(action, delayMillis)
        }
    }

    /**
     * Removes every pending run of the action.
     */
    fun cancel(action: Runnable?) {
        if (action != null) {
            handler.removeCallbacks(action)
        }
    }
}
