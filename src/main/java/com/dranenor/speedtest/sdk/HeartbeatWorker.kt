/*
 * WorkManager worker that looks up the PeriodicNotifier registered for the application context and
 * has it notify its handlers.
 */
package com.dranenor.speedtest.sdk

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dranenor.speedtest.sdk.internal.PeriodicNotifier

class HeartbeatWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): ListenableWorker.Result {
        // If no notifier is registered, nothing is notified, yet the work still reports success.
        val notifier = SpeedtestSDK.NOTIFIER_SERVICE_REGISTRY[applicationContext] as PeriodicNotifier?
        notifier?.notifyHandlers()
        return ListenableWorker.Result.success()
    }
}
