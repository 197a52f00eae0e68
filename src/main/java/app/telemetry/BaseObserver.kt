/*
 * Base for stream observers: completion is ignored, and each error is reported with a stack trace
 * captured when the observer was constructed, so the report points at where it was created.
 */
package app.telemetry

import com.dranenor.tools.logging.DevMetricsMarker
import io.reactivex.observers.DisposableObserver

abstract class BaseObserver<T> : DisposableObserver<T>() {
    private val errorMarker = DevMetricsMarker("Error receiver", null)
    final override fun onComplete() {
        // noop
    }

    final override fun onError(e: Throwable) {
        val errorInfo = DevMetricsMarker(errorMarker.message, e)
        errorInfo.setStackTrace(errorMarker.stackTrace)
        ErrorReporter.report(errorInfo)
    }
}
