/*
 * Keeps up to two ReportDataProvider instances and copies their JSON into an InProgressReport on
 * sendReport. startReport stores its provider under the app key and endReport under the user key,
 * each replacing the previous one. sendReport always attaches the app provider's data. It attaches
 * the user provider's data only when the deny list allows "user". Each JSONObject first goes
 * through JsonReportBuilder.build with its path, "app" or "user".
 */
package com.dranenor.speedtestengine.reporting.consumer

import app.telemetry.ReportDataProvider
import app.telemetry.ReportDispatcher
import com.dranenor.speedtestengine.reporting.DenyList
import com.dranenor.speedtestengine.reporting.InProgressReport
import com.dranenor.speedtestengine.reporting.JsonReportBuilder
import org.json.JSONObject

class ReportProviderRegistry() :
        ReportDispatcher {

    private companion object {
        @Deprecated("The input value is not used by any implementations")
        const val USER_PROVIDER_KEY = "user_provider_key"
        @Deprecated("The input value is not used by any implementations")
        const val APP_PROVIDER_KEY = "app_provider_key"
    }

    /**
     * One slot per key, so a later registration overwrites the earlier provider for that key.
     */
    private val providers = HashMap<String, ReportDataProvider>()

    override fun startReport(dataProvider: ReportDataProvider) {
        providers[APP_PROVIDER_KEY] = dataProvider
    }

    override fun endReport(dataProvider: ReportDataProvider) {
        providers[USER_PROVIDER_KEY] = dataProvider
    }

    override fun sendReport(
        reportData: InProgressReport,
        reportDenyList: DenyList
    ) {
        // App data is always attached; user data is attached only when the deny list allows
        // "user".
        attachProviderData(reportData, APP_PROVIDER_KEY, "app")
        if (reportDenyList.isAllowed("user")) {
            attachProviderData(reportData,
                    USER_PROVIDER_KEY, "user")
        }
    }

    private fun attachProviderData(reportData: InProgressReport,
                                   providerKey: String,
                                   reportPath: String) {
        // With no provider stored for the key, the elvis below returns before anything is
        // submitted and the key is skipped silently.
        val provider = providers[providerKey]
        val appReportMaybe = provider?.observeReportData()

        val reportSent = appReportMaybe?.map { jsonObject: JSONObject ->
            appendReportPath(reportPath, jsonObject) } ?:
        return
        // The mapping above is lazy and runs only once ReportSubscriber subscribes; the returned
        // observer is not kept.
        ReportSubscriber.subscribeReport(reportSent, reportData)
    }

    private fun appendReportPath(reportPath: String,
                                 data: JSONObject): JSONObject {
        return JsonReportBuilder.build(data, reportPath)
    }

}
