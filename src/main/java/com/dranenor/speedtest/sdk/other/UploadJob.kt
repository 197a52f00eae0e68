/*
 * Connect-triggered job: after the base class records it, it sets a simple log handler and keeps
 * the job open for the report's network connect keepalive period.
 */
package com.dranenor.speedtest.sdk.other

import android.app.job.JobParameters
import android.util.Log
import com.dranenor.speedtest.sdk.SimpleLogHandler

class UploadJob : SdkJobBase() {

    override fun onStartJob(params: JobParameters): Boolean {
        super.onStartJob(params)
        Log.d("SpeedtestSDK", "Upload Task started")
        mSpeedtestSDK.setLogHandler(SimpleLogHandler())
        Log.d("SpeedtestSDK", "Scheduling keepalive timer")
        scheduleKeepAliveTimer(mBGRManager.report.networkConnectKeepAliveMillis)
        return true
    }
}
