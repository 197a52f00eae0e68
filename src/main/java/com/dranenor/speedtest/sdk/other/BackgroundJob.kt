/*
 * Background report job that keeps the SDK alive after its tasks finish. On start it registers a
 * lifecycle callback and starts a keepalive timer if none is pending. Each finished task restarts
 * that timer. When the timer expires, the callback is removed before the base class finishes all
 * active jobs.
 */
package com.dranenor.speedtest.sdk.other

import android.app.job.JobParameters
import com.dranenor.speedtest.sdk.SimpleLogHandler
import com.dranenor.speedtest.sdk.internal.SpeedtestSdkCallback
import timber.log.Timber

class BackgroundJob : SdkJobBase() {

    private val speedtestSdkCallback : SpeedtestSdkCallback = object : SpeedtestSdkCallback {
        override fun onTaskStarted(name: String) {
            Timber.d("SpeedtestSDK", "Background Task $name started")
        }

        override fun onTaskCancelled(name: String) {}

        override fun onTaskFinished(name: String) {
            Timber.d("SpeedtestSDK", "Background Task $name finished. ")
            // Re-arming replaces the pending timer, so expiry moves to keepAliveMillis after the
            // latest finished task. With no timer pending, nothing is scheduled.
            mKeepAliveTimer?.let {
                Timber.d("SpeedtestSDK", "Scheduling keepalive timer")
                scheduleKeepAliveTimer(mBGRManager.report.keepAliveMillis)
            }
        }
    }

    override fun onKeepAlivePeriodDone() {
        mSpeedtestSDK.removeLifecycleCallback(speedtestSdkCallback)
        super.onKeepAlivePeriodDone()
    }

    override fun onStartJob(params: JobParameters): Boolean {
        super.onStartJob(params)
        mSpeedtestSDK.addLifecycleCallback(speedtestSdkCallback)
        mSpeedtestSDK.setLogHandler(SimpleLogHandler())
        if (mKeepAliveTimer == null) {
            Timber.d("SpeedtestSDK","Scheduling keepalive timer")

            scheduleKeepAliveTimer(mBGRManager.report.keepAliveMillis)
        }
        return true
    }
}
