/*
 * Base job service that holds each started job open until a keepalive timer posted on the main
 * thread expires. onCreate must run first to set up the handler, SDK and report manager that
 * subclasses use. onStartJob cancels any pending timer and records the job, then the subclass
 * schedules a new timer. When the current timer fires, every recorded job is finished without a
 * reschedule request, while a system stop clears the jobs and timer instead.
 */
package com.dranenor.speedtest.sdk.other

import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Looper
import android.util.Log
import androidx.core.os.HandlerCompat
import app.telemetry.MainThreadHandler
import app.telemetry.MainThreadHandlerImpl
import com.dranenor.speedtest.sdk.SimpleLogHandler
import com.dranenor.speedtest.sdk.SpeedtestSDK
import com.dranenor.speedtestengine.reporting.bgreports.BgReportManager

abstract class SdkJobBase : JobService() {

    protected lateinit var mSpeedtestSDK: SpeedtestSDK

    protected var mKeepAliveTimer: KeepAliveTimer? = null

    /**
     * Jobs started since the last expiry or stop; being a set, adding the same parameters twice
     * keeps one entry.
     */
    private val mActiveJobs = HashSet<JobParameters>()

    private lateinit var mHandler: MainThreadHandler

    protected lateinit var mBGRManager: BgReportManager

    override fun onCreate() {
        super.onCreate()
        mHandler = MainThreadHandlerImpl(HandlerCompat.createAsync(Looper.getMainLooper()))
        mSpeedtestSDK = SpeedtestSDK.initWithCachedApiKey(application)
        mSpeedtestSDK.setLogHandler(SimpleLogHandler())
        mBGRManager = mSpeedtestSDK.bgReportManager()
    }

    private fun cancelKeepAliveTimer() {
        val timer = mKeepAliveTimer ?: return

        // Nulling the field also makes a timer that still fires fail its identity check and
        // return.
        mKeepAliveTimer = null

        (mHandler as MainThreadHandlerImpl).cancel(timer)
    }

    private fun onStopping() {
        mActiveJobs.clear()
        cancelKeepAliveTimer()
    }

    protected open fun onKeepAlivePeriodDone() {
        mKeepAliveTimer = null

        /* Copy as a list because onStopping() clears mActiveJobs */
        val jobs = ArrayList<JobParameters>(mActiveJobs)
        this.onStopping()
        for (jobParameters in jobs) {
            jobFinished(jobParameters, false)
            Log.d("SpeedtestSDK", "Finished job " + jobParameters.jobId)
        }
    }

    protected fun scheduleKeepAliveTimer(keepAlive: Long) {
        // Replacing the field first means any earlier timer still queued no longer matches and is
        // ignored when it runs.
        mKeepAliveTimer = KeepAliveTimer()
        (mHandler as MainThreadHandlerImpl).schedule(mKeepAliveTimer, keepAlive)
    }

    override fun onStartJob(params: JobParameters): Boolean {
        Log.d("SpeedtestSDK", "Canceling keep alive because start job")
        this.cancelKeepAliveTimer()
        mActiveJobs.add(params)
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        Log.d("SpeedtestSDK", "Canceling keep alive because stopping")
        this.onStopping()
        // Returning false means jobs stopped by the system are not rescheduled.
        return false
    }

    inner class KeepAliveTimer : Runnable {
        override fun run() {
            // Ignore a timer that has been cancelled or replaced by a newer one
            if (this != mKeepAliveTimer) {
                return
            }
            onKeepAlivePeriodDone()
        }
    }
}
