/*
 * Receives a request to run a report, with its trigger and report type.
 */
package app.telemetry

interface BgReportTrigger {
    fun onTrigger(trigger: String, reportType: Int)
}
