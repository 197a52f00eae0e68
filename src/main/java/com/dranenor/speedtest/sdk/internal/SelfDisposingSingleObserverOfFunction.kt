package com.dranenor.speedtest.sdk.internal

import io.reactivex.observers.DisposableSingleObserver

/**
 * Passes the outcome of a Single to one of two functions and then disposes itself, so that nobody
 * has to keep the subscription.
 */
class SelfDisposingSingleObserverOfFunction<T>(
    private val fnOnSuccess: (T) -> Unit,
    private val fnOnError: (Throwable) -> Unit,
) : DisposableSingleObserver<T>() {
    override fun onSuccess(t: T & Any) {
        try {
            fnOnSuccess(t)
        } finally {
            dispose()
        }
    }

    override fun onError(e: Throwable) {
        try {
            fnOnError(e)
        } finally {
            dispose()
        }
    }
}
