/*
 * Adapts a plain onNext lambda into a CallbackObserver for subscribeWith.
 */
package app.telemetry

object ObserverFactory {
    fun <T> wrap(fnOnNext: (T) -> Unit): CallbackObserver<T> {
        return CallbackObserver<T>(fnOnNext)
    }
}
