/*
 * Turns sections of a parsed JSON result into SDK result values: a connection type from the
 * network object's "dct" code, and a Location from a "timestamp" string plus a "location" object.
 * Both functions sit on the companion, share no state and can be called in any order. getLocation
 * gives null unless the section, timestamp and location object are all present, and throws when
 * the timestamp does not match its pattern.
 */
package com.dranenor.speedtest.sdk

import com.dranenor.speedtest.sdk.result.ConnectionType
import com.dranenor.speedtest.sdk.result.CoordinateSource
import com.dranenor.speedtest.sdk.result.Location
import com.dranenor.speedtest.sdk.result.LocationStatus

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class SpeedtestResultConversionUtil {

    companion object {
        /**
         * Get a ConnectionType enum from [JsonObject].
         * The path for the network type is /network/dct
         */
        fun getConnectionType(section: JsonObject?): ConnectionType {
            // Stays UNKNOWN when the section, network object or dct is missing, or when the code
            // is not 0, 1, 7 or 9; for example dct 1 gives WIFI and dct 3 gives UNKNOWN.
            var type = ConnectionType.UNKNOWN
            section?.let {
                val network = it["network"]?.jsonObject
                network?.let {
                    val networkType = it["dct"]
                    networkType?.let {
                        // The int accessor throws if dct is not an integer primitive.
                        when (it.jsonPrimitive.int) {
                            0 -> type = ConnectionType.CELLULAR
                            1 -> type = ConnectionType.WIFI
                            7 -> type = ConnectionType.BLUETOOTH
                            9 -> type = ConnectionType.ETHERNET
                        }
                    }
                }
            }
            return type
        }

        @Throws(ParseException::class)
        fun getLocation(section: JsonObject?): Location? {
            section?.let {
                // Get the path to the timestamp field.
                val timestamp = it["timestamp"]?.jsonPrimitive?.content
                timestamp?.let { timestampContent ->
                    val location = it["location"]?.jsonObject
                    location?.let { locationObject ->
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
                        val dateObject = simpleDateFormat.parse(timestampContent) ?: return null
                        // Calendar.getInstance uses the default zone, so its fields hold local
                        // wall-clock time, which ZonedDateTime then pairs with
                        // ZoneId.systemDefault() to keep the parsed instant.
                        val calendar = Calendar.getInstance()
                        calendar.time = dateObject

                        // Calendar.MONTH is zero-based, hence the +1; nanoseconds are passed as 0,
                        // so milliseconds are dropped.
                        val zonedDateTime = ZonedDateTime.of(calendar[Calendar.YEAR],
                            calendar[Calendar.MONTH] + 1,
                            calendar[Calendar.DATE],
                            calendar[Calendar.HOUR_OF_DAY],
                            calendar[Calendar.MINUTE],
                            calendar[Calendar.SECOND],
                            0,
                            ZoneId.systemDefault())

                        return Location(zonedDateTime,
                            null,
                            locationObject["altitude"]?.jsonPrimitive?.content?.toDouble() ?: 0.0,
                            locationObject["verticalAccuracy"]?.jsonPrimitive?.content?.toDouble() ?: 0.0,
                            CoordinateSource.enumValueOf(locationObject["coordSrc"]?.jsonPrimitive?.int ?: 0),
                            locationObject["latitude"]?.jsonPrimitive?.content?.toDouble() ?: 0.0,
                            locationObject["longitude"]?.jsonPrimitive?.content?.toDouble() ?: 0.0,
                            locationObject["accuracy"]?.jsonPrimitive?.content?.toDouble() ?: 0.0,
                            locationObject["course"]?.jsonPrimitive?.content?.toDouble() ?: 0.0,
                            locationObject["courseAccuracy"]?.jsonPrimitive?.content?.toDouble() ?: 0.0,
                            null,
                            null,
                            null,
                            LocationStatus.AVAILABLE)
                    }
                }
            }
            // Reached when the section, timestamp or location object is missing.
            return null
        }
    }
}
