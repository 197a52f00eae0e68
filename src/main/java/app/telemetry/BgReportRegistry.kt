/*
 * Lets listeners subscribe to and unsubscribe from background report start and stop notifications.
 */
package app.telemetry

interface BgReportRegistry {
    fun addCallback(bgReportServiceCallback: BgReportCallback)
    fun removeCallback(bgReportServiceCallback: BgReportCallback)
}
