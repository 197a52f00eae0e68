/*
 * Listener contract notified when a background report starts and stops.
 */
package app.telemetry

interface BgReportCallback {
    fun onReportStarted()
    fun onReportStopped()
}
