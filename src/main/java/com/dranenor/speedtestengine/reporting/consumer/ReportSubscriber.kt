/*
 * Submits a provider's Maybe<JSONObject> to an InProgressReport and subscribes to it, sending
 * every error except DeletePreemptedException to ErrorReporter.
 */
package com.dranenor.speedtestengine.reporting.consumer

import app.telemetry.ErrorReporter
import com.dranenor.speedtestengine.reporting.InProgressReport
import io.reactivex.Maybe
import io.reactivex.observers.DisposableCompletableObserver
import org.json.JSONObject

object ReportSubscriber {
    fun subscribeReport(
        maybe: Maybe<JSONObject>,
        report: InProgressReport
    ): ReportObserver = createReportObserver(maybe, report)

    private fun createReportObserver(
        maybe: Maybe<JSONObject>, inProgressReport: InProgressReport
    ): ReportObserver = inProgressReport.submit(maybe.toSingle(JSONObject()))
        .subscribeWith(ReportObserver())

    class ReportObserver : DisposableCompletableObserver() {
        // Completion needs no handling; only errors matter to this observer.
        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
            if (e !is InProgressReport.DeletePreemptedException) {
                ErrorReporter.report(e)
            }
        }
    }
}
