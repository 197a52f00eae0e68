package com.dranenor.speedtest.sdk

import app.telemetry.Strings
import android.text.TextUtils
import com.dranenor.speedtest.sdk.result.CarrierInfo
import com.dranenor.speedtest.sdk.result.ConnectionType
import com.dranenor.speedtest.sdk.result.Location
import com.dranenor.speedtest.sdk.result.Result
import java.text.ParseException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Describes the data returned from a speed test run.
 *
 * @property resultObj represents the speed test run result
 */
class SpeedtestResult internal constructor(val resultObj: Result) {

    /**
     * Returns the connection type detected at the end of the execution of the speedtest.
     */
    val endConnectionType: ConnectionType
        get() = resultObj.end?.let {
            // A result with no end section reports UNKNOWN instead of failing.
            SpeedtestResultConversionUtil.getConnectionType(it)
        } ?: ConnectionType.UNKNOWN

    /**
     * Returns the user's location at the time of execution of the speedtest.
     */
    @get:Throws(ParseException::class)
    val endLocation: Location? get() = SpeedtestResultConversionUtil.getLocation(resultObj.end)

    /**
     * Returns the internet service provider detected at time of execution of the speedtest.
     */
    val ISPName: String get() = resultObj.config.isp

    /**
     * Returns the speed test run result.
     */
    val result: Result get() = resultObj

    /**
     * Returns the starting connection type for the speedtest execution.
     */
    val startConnectionType: ConnectionType
        get() = SpeedtestResultConversionUtil.getConnectionType(resultObj.start)

    /**
     * Returns the user's location at the beginning of execution of the speedtest.
     */
    @get:Throws(ParseException::class)
    val startLocation: Location? get() = SpeedtestResultConversionUtil.getLocation(resultObj.start)

    /**
     * Returns the carrier network info at the beginning of execution of the speedtest.
     */
    val carrierInfo: CarrierInfo?
        get() {
            // A start section with no network entry gives null carrier info.
            return resultObj.start["network"].let {
                if (it == null) null else it.jsonObject.let { json ->
                    var mcc: String? = ""
                    var mnc: String? = ""
                    var networkName: String? = null
                    var networkCountry = ""

                    val networkOp = json["networkOperator"]?.jsonPrimitive?.content
                    // The operator code holds mcc then mnc: "310260" gives mcc "310" and mnc
                    // "260". A code shorter than three characters leaves both empty.
                    if (networkOp != null && !TextUtils.isEmpty(networkOp) && networkOp.length >= 3) {
                        mcc = networkOp.substring(0, 3)
                        // A code of exactly three characters gives an empty mnc.
                        mnc = networkOp.substring(3)
                    }
                    networkName = json["networkOperatorName"]?.jsonPrimitive?.content?.let {
                        Strings.toText(it)
                    }
                    // A missing country becomes an empty string, never null.
                    networkCountry = json["networkOperatorCountry"]?.jsonPrimitive?.content?.let {
                        Strings.toText(it)
                    } ?: ""

                    // Carrier info exists only when an operator name is present; codes and country
                    // alone still give null.
                    networkName?.let {
                        CarrierInfo(
                            name = it,
                            mcc = mcc,
                            mnc = mnc,
                            country = networkCountry
                        )
                    }
                }
            }
        }

    private fun getConnectionType(section: JsonObject?): ConnectionType? {
        var connectionType = ConnectionType.UNKNOWN
        section?.get("network")?.jsonObject?.let {
            it["dct"]?.jsonPrimitive?.int?.let { dct ->
                connectionType = when (dct) {
                    9 -> ConnectionType.ETHERNET
                    1 -> ConnectionType.WIFI
                    0 -> ConnectionType.CELLULAR
                    7 -> ConnectionType.BLUETOOTH
                    else -> ConnectionType.UNKNOWN
                }
            }
        }
        return connectionType
    }
}
