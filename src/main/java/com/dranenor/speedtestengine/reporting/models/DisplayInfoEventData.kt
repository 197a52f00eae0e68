package com.dranenor.speedtestengine.reporting.models

import android.telephony.TelephonyDisplayInfo
import app.telemetry.NetworkSourceEntry
import org.json.JSONObject
import java.util.Date

/**
 * One display-info change of one SIM, as recorded for the report's events.
 */
class DisplayInfoEventData private constructor(
    val timestamp: Long,
    val displayInfo: TelephonyDisplayInfo,
    val simInfo: SimInfo,
    val metadata: Date
) : NetworkSourceEntry {

    class SimInfo(val simId: Int)

    /**
     * The change as a report event.
     */
    fun toJson(): JSONObject = JSONObject()
        .put("type", "displayInfo")
        .put("subscriptionId", simInfo.simId)
        .put("elapsedRealtime", timestamp)
        .put("date", metadata.time)
        .put("networkType", displayInfo.networkType)
        .put("overrideNetworkType", displayInfo.overrideNetworkType)

    companion object {
        @JvmStatic
        fun create(timestamp: Long, displayInfo: TelephonyDisplayInfo, simId: Int, metadata: Date) =
            DisplayInfoEventData(timestamp, displayInfo, SimInfo(simId), metadata)
    }
}
