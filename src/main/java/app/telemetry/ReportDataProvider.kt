/*
 * Source of report data as JSON, which may complete with none.
 */
package app.telemetry

import io.reactivex.Maybe
import org.json.JSONObject

interface ReportDataProvider {
    fun observeReportData(): Maybe<JSONObject>
}
