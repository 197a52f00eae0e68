/*
 * Forwards each stream value to a lambda; errors go through BaseObserver's reporting.
 */
package app.telemetry

class CallbackObserver<T>(private val fnOnNext: (T) -> Unit) : BaseObserver<T>() {
    override fun onNext(value: T & Any) {
        fnOnNext.invoke(value)
    }
}
