/*
 * A report session that also lets listeners register to be told when a report is added; listeners
 * may throw JSONException.
 */
package com.dranenor.speedtest.sdk.internal

import app.telemetry.JsonReportSink
import app.telemetry.ReportSession
import org.json.JSONException

interface NotifyingReportManager: ReportSession  {
    interface ReportAddedListener {
        @Throws(JSONException::class)
        fun onReportAdded(report: JsonReportSink)
    }

    fun addListener(listener: ReportAddedListener)
    fun removeListener(listener: ReportAddedListener)
}
