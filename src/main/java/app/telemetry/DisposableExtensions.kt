package app.telemetry

import io.reactivex.disposables.Disposable

/**
 * Disposes the disposable, if non-null and not already disposed
 */
internal fun Disposable?.safeDispose() {
    // The null and isDisposed checks make repeated calls harmless.
    if (this != null && !isDisposed) {
        dispose()
    }
}

/**
 * Accepts a reason for disposal; performs no action.
 */
fun Disposable.disposeWithReason(reason: String) {
}
