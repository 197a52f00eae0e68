package app.telemetry

import com.dranenor.tools.logging.DevMetricsMarker
import io.reactivex.observers.DisposableCompletableObserver

abstract class ErrorReceiver : DisposableCompletableObserver() {

    /**
     * Created together with the receiver so its stack trace points to where the receiver was
     * constructed.
     */
    private val receiverMarker = DevMetricsMarker("Error receiver", null)

    override fun onError(e: Throwable) {
        // Reported with the stack trace captured when this receiver was created
        ErrorReporter.report(DevMetricsMarker(receiverMarker.message, e).apply { stackTrace = receiverMarker.stackTrace })
    }
}
