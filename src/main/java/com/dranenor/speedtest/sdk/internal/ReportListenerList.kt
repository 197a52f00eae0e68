/*
 * Passes each new report to every registered listener. A JSONException from one listener ends the
 * loop and reaches the caller, but only after the listeners have been handed back.
 */
package com.dranenor.speedtest.sdk.internal

import app.telemetry.JsonReportSink
import com.dranenor.framework.ListenerSet
import com.dranenor.speedtest.sdk.internal.NotifyingReportManager.ReportAddedListener
import org.json.JSONException

internal class ReportListenerList : ListenerSet<ReportAddedListener?>(true) {

    // The listeners are taken for iteration and always handed back afterwards.
    @Throws(JSONException::class)
    fun notifyReportAdded(report: JsonReportSink) {
        val listeners = acquireListeners()
        try {
            for (listener in listeners) {
                listener!!.onReportAdded(report)
            }
        } finally {
            releaseListeners(listeners)
        }
    }
}
