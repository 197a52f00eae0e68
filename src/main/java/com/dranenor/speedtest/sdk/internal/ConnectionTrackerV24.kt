/*
 * Records a history of connection snapshots and one service-state report while a session runs.
 * start() cancels any earlier timers and empties the stored data. It then schedules a repeating
 * connection check every snapshotCollectionIntervalMillis and a one-shot service-state read after
 * serviceStateCollectionDelayMillis, both delivered on serialBackgroundWorker. Those tasks and the
 * getters share the snapshot list and the report, so every read and write of them locks on the
 * tracker instance. stop() only cancels the timers, and collected data stays readable until
 * clear() or the next start().
 */
package com.dranenor.speedtest.sdk.internal

import app.telemetry.PermissionChecker
import app.telemetry.SdkVersion
import app.telemetry.ServiceStateReportFactory
import app.telemetry.VisibilityMonitor
import app.telemetry.TelephonyServices
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.dranenor.speedtestengine.reporting.models.telephony.ServiceStateReport
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

class ConnectionTrackerV24 constructor(
    private val context: Context,
    private val appVisibilityMonitor: VisibilityMonitor,
    private val serialBackgroundWorker: ExecutorService,
    private val snapshotCollectionIntervalMillis: Long = TimeUnit.SECONDS.toMillis(1),
    private val serviceStateCollectionDelayMillis: Long = TimeUnit.SECONDS.toMillis(5),
    private val serviceStateReportFactory: ServiceStateReportFactory,
    private val permissionsChecker: PermissionChecker
) :
    ConnectionTracker {

    // note: state is isolated by synchronized({}) reads/writes


    private val connectionTypeSnapshots = mutableListOf<ConnectionSnapshot>()
    /**
     * Stays null until the delayed read succeeds, and stays null if permissions or the SDK level
     * rule that read out.
     */
    private var serviceStateReport: ServiceStateReport? = null

    /**
     * Holds both subscriptions made in start(); clear() disposes them but keeps the container
     * usable for the next start().
     */
    private val compositeDisposable = CompositeDisposable()

    override fun clear() {
        synchronized(this) {
            connectionTypeSnapshots.clear()
            serviceStateReport = null
        }
    }

    override fun getConnectionSnapshotCount(): Int {
        synchronized(this) {
            return connectionTypeSnapshots.size
        }
    }

    override fun getConnectionSnapshots(): List<ConnectionSnapshot> {
        synchronized(this) {
            // Returns a copy, so callers can iterate while the background check keeps appending.
            return connectionTypeSnapshots.toList()
        }
    }

    override fun getServiceStateReport(): ServiceStateReport? {
        synchronized(this) {
            return serviceStateReport
        }
    }


    override fun start() {
        // Cancelling first means a second start() never leaves two intervals running; clearing
        // next drops data from the previous session.
        stop()
        clear()
        // Run on computation scheduler and push into the serial background worker.
        Observable.interval(snapshotCollectionIntervalMillis, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.from(serialBackgroundWorker))
            .subscribe { checkConnection() }
            .apply { compositeDisposable.add(this) }
        // Unlike the interval, this timer fires once, so the service state is captured a single
        // time per session.
        Observable.timer(serviceStateCollectionDelayMillis, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.from(serialBackgroundWorker))
            .subscribe { collectServiceState() }
            .apply { compositeDisposable.add(this) }
    }

    override fun stop() {
        compositeDisposable.clear()
    }

    @SuppressLint("MissingPermission") // permission is checked before call (lint is not smart enough)
    internal fun collectServiceState() {
        if (!permissionsChecker.hasReadPhoneStatePermission()) {
            return
        }

        // Below Android O no report is produced, so getServiceStateReport() keeps returning null.
        if (SdkVersion.currentSdkInt() < Build.VERSION_CODES.O) {
            return
        }
        // From Android Q on, fine location must also be granted before reading service state.
        if (SdkVersion.currentSdkInt() >= Build.VERSION_CODES.Q && !permissionsChecker.hasFineLocationPermission()) {
            return
        }
        synchronized(this) {
            serviceStateReport = serviceStateReportFactory.toReport(TelephonyServices.telephonyManager(context).serviceState)
        }
    }

    internal fun checkConnection() {
        // A null snapshot means nothing could be read on this tick, and the list is left
        // untouched.
        val candidateSnapshot = ConnectionSnapshot.createSnapshot(context, appVisibilityMonitor, permissionsChecker)
                ?: return // Don't do anything if candidateSnapshot is null

        synchronized(this) {
            // Only changes are recorded: a candidate equal by sameAs to the latest entry is
            // dropped, so readings A, A, B, A give the list A, B, A.
            val lastSnapshot = connectionTypeSnapshots.lastOrNull()
            if (lastSnapshot != null) {
                if (!candidateSnapshot.sameAs(lastSnapshot)) {
                    connectionTypeSnapshots.add(candidateSnapshot)
                }
            } else {
                connectionTypeSnapshots.add(candidateSnapshot)
            }
        }
    }

}
