/*
 * Runs when the device start report completes. It ignores the ReportTask and passes an empty
 * direct buffer plus the collection state to the device info handler, logging before and after.
 */
package com.dranenor.speedtest.sdk.internal

import com.dranenor.speedtestengine.reporting.ReportTask
import timber.log.Timber

internal class DeviceStartReportHandler(
        private val deviceInfo: AndroidDeviceInfo,
        private val state: DeviceInfoCollectionState) : (ReportTask) -> Unit {
    override fun invoke(report: ReportTask) {
        Timber.d("SlowReports AndroidDeviceInfo#handleDeviceStartReport start report done")
        // When deviceInfoHandler is null nothing is sent, but both log lines still appear.
        deviceInfo.deviceInfoHandler?.onDeviceStartEndReceived(
                ByteArray(0).toDirectByteBuffer(),
                state)

        Timber.d("SlowReports AndroidDeviceInfo#handleDeviceStartReport success end")
    }
}
