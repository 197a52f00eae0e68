package com.dranenor.speedtest.sdk.internal

import com.dranenor.speedtestengine.reporting.ReportTask
import timber.log.Timber

internal object SlowReportEndHandler: (ReportTask) -> Unit {
    override fun invoke(report: ReportTask) {
        Timber.d("SlowReports AndroidDeviceInfo#handleDeviceEndReport process")
        // Runs the report on the calling thread; failures propagate to the subscriber.
        report.execute()
        Timber.d("SlowReports AndroidDeviceInfo#handleDeviceEndReport success done")
    }
}
