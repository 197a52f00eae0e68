/*
 * Holds private constant keys for the trigger and report type extras.
 */
package app.telemetry

object BgReportKeys {
    private const val TRIGGER_EXTRA: String = "com.dranenor.speedtest.BGReportService:trigger"
    private const val REPORT_TYPE_EXTRA: String = "com.dranenor.speedtest.BGReportService:reportType"
}
