/*
 * Asks fusedLocationProvider for one location and races it against a timer. locate() succeeds with
 * the first location. It fails with TimeoutException if config.timeoutMillis passes first, or with
 * the provider's error. Both inner subscriptions go into the shared disposables. Whichever
 * finishes first clears that set in doFinally, which disposes the other; disposing the returned
 * Single clears it too. The timer is a TimerResource scheduled through timerManger on executor and
 * wrapped in Completable.using, so disposing the subscription cancels the scheduled handle.
 */
package com.dranenor.speedtestengine.reporting.bgreports.policy

import app.telemetry.TimerHandle
import app.telemetry.ErrorReporter
import app.telemetry.TimerManager
import android.location.Location
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference

/**
 * Location fetcher that asks for a single location with a timeout.
 * In the event the subscription is disposed, the locationProvider's subscription will also
 * subsequently be disposed.
 */
class LocationFetcher(
    private val config: LocationPolicy.LocationConfig,
    private val executor: Executor,
    private val timerManger: TimerManager,
    private val fusedLocationProvider: FusedLocationProvider
) {
    /**
     * Shared by every locate call on this instance. It is cleared, never disposed, so later
     * requests can still add subscriptions to it.
     */
    private val disposables = CompositeDisposable()
    private val pendingEmitter = AtomicReference<SingleEmitter<Location>>()
    /**
     * Interval in ms passed to the location provider when requesting updates.
     */
    private val timeoutMillis = TimeUnit.SECONDS.toMillis(1)

    /**
     * Timer used as the resource of [Completable.using]; completes once the
     * scheduled [TimerHandle] fires.
     */
    inner class TimerResource {
        // Completes from the timer callback; start returns it as the using source, so its
        // completion means the timeout elapsed.
        val timerFiredRx = CompletableSubject.create()
        val timerRef = AtomicReference<TimerHandle?>()

        // Schedules the callback and keeps the handle in timerRef for cancel; with a
        // config.timeoutMillis of 5000, the subject completes about 5 s after subscription unless
        // cancel runs first.
        fun start(): Completable {
            val task = timerManger.schedule(
                config.timeoutMillis,
                executor
            ) { timerFiredRx.onComplete() }

            timerRef.set(task)
            return timerFiredRx
        }

        fun cancel() {
            // getAndSet(null) hands the handle out once; a second cancel finds null and reports
            // "Timer missing" instead of cancelling again.
            val timer = timerRef.getAndSet(null)
            if (timer != null) { timer.cancel() }
                else { ErrorReporter.report(IllegalStateException("Timer missing")) }

        }
    }

    fun locate(): Single<Location> {
        return Single.create<Location> { emitter ->
            startRequest(emitter)
        }.doOnDispose { disposeAll() }
    }

    private fun disposeAll() =
        disposables.clear()


    private fun createTimeout(): Completable =
        Completable.using({ TimerResource() }, {
            it.start()
        }, {
            it.cancel()
        })

    private fun startRequest(emitter: SingleEmitter<Location>) {
        pendingEmitter.set(emitter)

        // Location is subscribed before the timeout; each registers its Disposable in disposables
        // from onSubscribe.
        subscribeLocation(emitter)
        subscribeTimeout(emitter)
    }

    private fun subscribeLocation(emitter: SingleEmitter<Location>) {
        // firstOrError keeps the first update and disposes the update stream; a stream that ends
        // without an update fails with NoSuchElementException.
        fusedLocationProvider.requestLocationUpdates(config.priority, timeoutMillis)
            .firstOrError()
            .doFinally { disposeAll() }
            .subscribe(object : SingleObserver<Location> {
                override fun onError(e: Throwable) {
                    emitter.tryOnError(e)
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(location: Location) {
                    emitter.onSuccess(location)
                }
            })
    }

    private fun subscribeTimeout(emitter: SingleEmitter<Location>) {
        createTimeout()
            .doFinally { disposeAll() }
            .subscribe(object : CompletableObserver {
                override fun onError(e: Throwable) {
                    // The timer subject only ever completes, so any error reaching here is
                    // reported as unexpected before being passed on.
                    ErrorReporter.report(IllegalStateException("Unexpected error", e))
                    emitter.tryOnError(e)
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onComplete() {
                    // tryOnError does nothing if the emitter has already finished or been
                    // disposed; completion then runs doFinally, which clears the pending location
                    // request.
                    emitter.tryOnError(TimeoutException("Timeout waiting for location update"))
                }
            })
    }

}
