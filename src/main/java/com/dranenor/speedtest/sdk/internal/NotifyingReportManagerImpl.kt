/*
 * Turns added reports into listener notifications without storing anything; every lifecycle and
 * configuration method is a no-op. Only reports with type code 9 or 10 reach the registered
 * listeners.
 */
package com.dranenor.speedtest.sdk.internal

import app.telemetry.JsonReportSink
import app.telemetry.ReportConfig
import app.telemetry.SessionEnvironment
import org.json.JSONException

class NotifyingReportManagerImpl() : NotifyingReportManager {
    private val mListeners: ReportListenerList = ReportListenerList()

    override fun updateConfiguration(config: ReportConfig?) {
        // no state to update
    }

    override fun addListener(listener: NotifyingReportManager.ReportAddedListener) {
        mListeners.addListener(listener)
    }

    @Throws(JSONException::class)
    override fun addReport(report: JsonReportSink) {
        // Reports with any other type code are ignored and no listener is called.
        if (report.type == 9 || report.type == 10) {
            mListeners.notifyReportAdded(report)
        }
    }

    override fun removeListener(listener: NotifyingReportManager.ReportAddedListener) {
        mListeners.removeListener(listener)
    }

    override fun initialize() {
    }

    override fun suspendAfterCurrent() {
    }

    override fun resume(uploadSpec: SessionEnvironment) {
    }

    override fun abort() {
    }
}
