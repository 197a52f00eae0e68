/*
 * Handles a failed device end report. Unless collection was cancelled, it still sends the device
 * info handler an empty direct buffer along with the collection state. On a timeout it also
 * replaces the shared single-threaded scheduler.
 */
package com.dranenor.speedtest.sdk.internal

import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import java.util.concurrent.TimeoutException
import timber.log.Timber

internal class DeviceEndErrorHandler(
        private val deviceInfo: AndroidDeviceInfo,
        private val state: DeviceInfoCollectionState) :
        (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // A cancelled collection gets no callback and keeps its current scheduler.
        if (deviceInfo.isCancelled) {
            return
        }

        Timber.d("SlowReports AndroidDeviceInfo#handleDeviceEndReport fail")

        deviceInfo.deviceInfoHandler?.onDeviceStartEndReceived(
                ByteArray(0).toDirectByteBuffer(),
                state)

        if (e is TimeoutException) {
            // The old executor is shut down and a new single-thread scheduler is installed, so
            // later report work does not queue behind the timed-out task.
            deviceInfo.singleThreadedScheduler.shutdown()
            deviceInfo.singleThreadedScheduler = Schedulers.from(Executors.newSingleThreadExecutor())
        }

        Timber.d("SlowReports AndroidDeviceInfo#handleDeviceEndReport fail done")
    }
}
