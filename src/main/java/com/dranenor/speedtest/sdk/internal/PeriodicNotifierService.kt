/*
 * Keeps a set of periodic handlers; on each notification it restarts the Speedtest background
 * triggers, then starts every handler's onNotify on an RxJava io thread without waiting. The
 * concurrent queue lets handlers be added or removed while a notification iterates.
 */
package com.dranenor.speedtest.sdk.internal

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentLinkedQueue
import timber.log.Timber

class PeriodicNotifierService : PeriodicNotifier {

    private var handlers: ConcurrentLinkedQueue<PeriodicHandler> = ConcurrentLinkedQueue()

    override fun addPeriodicHandler(handler: PeriodicHandler?) {
        handler?.let {
            // The contains check keeps a handler from being registered twice, so it is notified
            // once per round.
            if (handlers.contains(it)) {
                return
            }

            handlers.add(it)
        }
    }

    override fun notifyHandlers() {
        Speedtest.getInstance()?.restartBackgroundTriggers()

        for (handler in handlers) {
            try {
                // Scheduling errors are logged per handler, so one failure does not stop the rest.
                invokeHandlerCallback(handler)
            } catch (e: Exception) {
                Timber.e(e, "PeriodicNotifier: caught exception from invokeHandlerCallback(%s)", handler.identifier)
            }
        }
    }

    override fun removePeriodicHandler(handler: PeriodicHandler?) {
        handler?.let {
            handlers.remove(it)
        }
    }

    private fun invokeHandlerCallback(handler: PeriodicHandler) {
        Completable.fromCallable {
            handler.onNotify()
        }
                // Fire and forget
                .subscribeOn(Schedulers.io())
                .subscribe({}, { e -> Timber.e(e, "PeriodicNotifier: caught exception from onNotify(%s)", handler.identifier) })
    }
}
