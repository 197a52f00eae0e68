/*
 * Turns an Rx source into a plain return value by subscribing, reading what arrived during
 * subscribe, then disposing, so only sources that emit synchronously yield a value.
 */
package app.telemetry

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicReference

object BlockingAwait {
    @JvmStatic
    fun <T> awaitFirst(observable: Observable<T>): T {
        // An empty observable becomes a NoSuchElementException error, which await rethrows.
        val single = observable.firstOrError()
        return await(single)
    }

    @JvmStatic
    fun <T> await(single: Single<T>): T {
        val atomicReference = AtomicReference<T>()
        val errorReference = AtomicReference<Throwable>()
        val disposable = single
            .subscribe(Consumer { value: T ->
                BlockingAwait.storeValue(atomicReference, value)
            }, Consumer { error: Throwable ->
                errorReference.set(error)
            })
        // Disposing at once drops anything emitted later; if nothing has arrived by now, the check
        // below throws IllegalStateException.
        disposable.dispose()
        errorReference.get()?.let { throw it }

        return checkNotNull(
            atomicReference.get()
        ) { "Value not available" }
    }

    private fun <T> storeValue(atomicReference: AtomicReference<T>, value: T) {
        atomicReference.set(value)
    }

}
