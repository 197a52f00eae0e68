/*
 * Handles a failed device start report like the end-report error path but with no cancellation
 * check. It reports an empty direct buffer with the collection state and, on a timeout, swaps in a
 * new single-thread scheduler.
 */
package com.dranenor.speedtest.sdk.internal

import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import java.util.concurrent.TimeoutException
import timber.log.Timber

internal class DeviceStartErrorHandler(private val deviceInfo: AndroidDeviceInfo,
                                       private val state: DeviceInfoCollectionState) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.d("SlowReports AndroidDeviceInfo#handleDeviceStartReport fail")
        // The empty buffer is still sent on failure, so the handler receives the state whether or
        // not the report succeeded.
        deviceInfo.deviceInfoHandler?.onDeviceStartEndReceived(
                ByteArray(0).toDirectByteBuffer(),
                state)

        if (e is TimeoutException) {
            // shutdown accepts no new tasks, so the replacement executor takes all later work.
            deviceInfo.singleThreadedScheduler.shutdown()
            deviceInfo.singleThreadedScheduler = Schedulers.from(Executors.newSingleThreadExecutor())
        }

        Timber.d("SlowReports AndroidDeviceInfo#handleDeviceStartReport fail end")
    }
}
