/*
 * Runs one background report per start command. Each command must carry a trigger string, which
 * callers add with putTriggerExtras. The command then runs the subclass's initialize() and, on the
 * main thread, asks bgReportManager to start a report. When the manager says building has ended,
 * that command's start id is stopped. setup() runs once in onCreate, before any command.
 * Per-command state is keyed by startId, so commands can overlap. onDestroy disposes any
 * initialization that has not finished.
 */
package com.dranenor.speedtestengine.reporting.bgreports

import app.telemetry.BgReportCallback
import app.telemetry.ErrorReporter
import com.dranenor.speedtestengine.reporting.DenyList
import android.app.Service
import android.content.Intent
import android.os.IBinder
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import javax.inject.Inject
import timber.log.Timber

/**
 * A service to assist in creating background reports.
 */
abstract class BgReportService() : Service() {
    /**
     * Keys written by putTriggerExtras and read back in onStartCommand; a command whose intent
     * lacks the trigger extra is rejected before initialize runs.
     */
    companion object IntentExtras {
        private const val EXTRA_TRIGGER = "com.dranenor.speedtest.BGReportService:trigger"
        private const val EXTRA_REPORT_TYPE = "com.dranenor.speedtest.BGReportService:reportType"

        fun putTriggerExtras(intent: Intent, trigger: String, @BgReportManager.ReportTypes reportType: Int){
            intent.putExtra(EXTRA_TRIGGER, trigger)
            intent.putExtra(EXTRA_REPORT_TYPE, reportType)
        }

    }


    /**
     * Calls endBlock on every notification that building is no longer in progress and ignores
     * notifications that it is in progress. It stays registered until removeReport unregisters it.
     */
    class ReportEndCallback(private val endBlock: () -> Unit) :
        BgReportManager.ReportBuildingListener {
        override fun onReportBuildingStatusChanged(isInProgress: Boolean) {
            if (!isInProgress) {
                endBlock()
            }
        }
    }

    @Inject
    lateinit var bgReportManager: BgReportManager


    @Inject
    lateinit var bgReportServiceCallback: BgReportCallback

    /**
     * Work that must finish before a report starts; it is subscribed once per valid start command
     * and its result is observed on the main thread.
     */
    abstract fun initialize(): Completable
    abstract fun setup()

    private var subscription: Disposable? = null

    /**
     * Holds every initialize subscription still running, so onDestroy can dispose all of them even
     * after a newer command has overwritten subscription.
     */
    private val pendingInits = CompositeDisposable()

    override fun onCreate() {
        Timber.d("onCreate")
        super.onCreate()
        setup()
    }

    override fun onDestroy() {
        subscription?.dispose()
        subscription = null
        pendingInits.dispose()
    }

    /**
     * Maps each command's startId to the listener registered for its report, so removeReport can
     * unregister exactly that listener.
     */
    private val pendingReports = LinkedHashMap<Int, ReportEndCallback>()

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        val trigger = intent?.getStringExtra(EXTRA_TRIGGER)
        // A null intent or a missing trigger stops this start id at once and tells the callback
        // the report stopped, without calling initialize.
        if (intent == null || trigger == null) {
            Timber.e("Started without a trigger type. Stopping.")
            bgReportServiceCallback.onReportStopped()
            stopSelf(startId)
            return START_NOT_STICKY
        }
        val reportType = intent.getIntExtra(EXTRA_REPORT_TYPE, 3)
        Timber.d("Background report started with $trigger trigger and $reportType report type. Initializing...")
        // A newer start command replaces this reference; every pending initialize subscription is
        // also kept in pendingInits so onDestroy disposes them all.
        subscription = initialize()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableCompletableObserver() {
                override fun onComplete() {
                    Timber.d("Initialized. Creating report...")
                    // This observer removes itself from pendingInits and clears subscription only
                    // if subscription still points to it, so a newer command's reference is kept.
                    pendingInits.delete(this)
                    if (subscription === this) subscription = null
                    startReport(trigger, reportType, startId)
                }

                override fun onError(e: Throwable) {
                    // On failure no report is created; the callback hears onReportStopped, as in
                    // the missing-trigger case, and only this start id is stopped.
                    ErrorReporter.report(RuntimeException("Failed to initialize. Stopping."))
                    pendingInits.delete(this)
                    if (subscription === this) subscription = null
                    bgReportServiceCallback.onReportStopped()
                    stopSelf(startId)
                }
            })
            .also { pendingInits.add(it) }
        return START_NOT_STICKY
    }

    private fun startReport(
        trigger: String,
        @BgReportManager.ReportTypes reportType: Int,
        startId: Int
    ){
        val endCallback = ReportEndCallback {
            Timber.d("Report created. Stopping.")
            removeReport(startId)
        }

        // The listener is registered before startReport, so a status change fired during
        // startReport already reaches it.
        pendingReports[startId] = endCallback
        bgReportManager.addReportBuildingListener(endCallback)
        bgReportManager.startReport(trigger, reportType, DenyList.empty())

        // If the manager is not in progress right after startReport, the report counts as stopped
        // and its listener and start id are released at once.
        if(bgReportManager.isInProgress()){
            bgReportServiceCallback.onReportStarted()
        } else {
            bgReportServiceCallback.onReportStopped()
            removeReport(startId)
        }
    }

    private fun removeReport(startId: Int) {
        // remove returns null when this start id was already handled, so the listener is
        // unregistered at most once, while stopSelf(startId) still runs.
        pendingReports.remove(startId)?.let { listener ->
            bgReportManager.removeReportBuildingListener(listener)
        }
        stopSelf(startId)
    }

    override fun onBind(intent: Intent): IBinder? = null

}
