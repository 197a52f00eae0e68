package com.dranenor.speedtestengine.reporting.models

import app.telemetry.NetworkSourceEntry
import com.dranenor.speedtestengine.reporting.models.telephony.ServiceStateReport
import org.json.JSONObject
import java.util.Date

/**
 * The service state one subscription had at one moment, kept for the report's events.
 */
class ServiceStateRecord private constructor(
    val date: Date,
    private val elapsedRealtime: Long,
    private val subscription: Subscription,
    val report: ServiceStateReport
) : NetworkSourceEntry {

    class Subscription(private val id: Int) {
        fun id(): Int = id
    }

    fun elapsedRealtime(): Long = elapsedRealtime

    fun subscription(): Subscription = subscription

    /**
     * The record as a report event.
     */
    fun toJson(): JSONObject = JSONObject()
        .put("type", "serviceState")
        .put("subscriptionId", subscription.id())
        .put("elapsedRealtime", elapsedRealtime)
        .put("date", date.time)
        .put("serviceState", ModelJson.toJsonObject(report))

    companion object {
        fun create(date: Date, elapsedRealtime: Long, subscriptionId: Int, report: ServiceStateReport) =
            ServiceStateRecord(date, elapsedRealtime, Subscription(subscriptionId), report)
    }
}
