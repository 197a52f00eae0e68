/*
 * Runs a report's lifecycle: start with a data provider, send in-progress data along with a deny
 * list, then end.
 */
package app.telemetry

import com.dranenor.speedtestengine.reporting.DenyList
import com.dranenor.speedtestengine.reporting.InProgressReport

interface ReportDispatcher {
    fun startReport(dataProvider: ReportDataProvider)
    fun sendReport(reportData: InProgressReport, reportDenyList: DenyList)
    fun endReport(dataProvider: ReportDataProvider)
}
