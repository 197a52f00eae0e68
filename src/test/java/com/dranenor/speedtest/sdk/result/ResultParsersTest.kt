package com.dranenor.speedtest.sdk.result

import com.dranenor.speedtest.sdk.SpeedtestResult
import com.dranenor.speedtest.sdk.SpeedtestResultConversionUtil
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.TimeZone
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class ResultParsersTest {

    @Test
    fun resultParsesTheSectionsTheAppReads() {
        val result = SpeedtestResult(Result.parse(buffer(RESULT_JSON)))

        assertEquals("6f1c", result.result.guid)
        assertEquals("Example ISP", result.ISPName)
        assertEquals(21.5, result.result.latency!!.timeMillis!!, 0.0)
        assertEquals(3.25, result.result.latency!!.jitterMillis!!, 0.0)
        assertEquals(51234.0, result.result.download!!.speedKbps, 0.0)
        assertEquals(10240.0, result.result.upload!!.server!!.speedKbps, 0.0)
        assertEquals("https://results.example/6f1c", result.result.resultUpload!!.url)
        assertEquals(2, result.result.traceroute!!.traceroutes[0].hops.size)
        assertEquals(ConnectionType.WIFI, result.startConnectionType)
        assertEquals("310", result.carrierInfo!!.mcc)
        assertEquals("260", result.carrierInfo!!.mnc)
    }

    @Test
    fun resultWithoutARequiredSectionFailsToParse() {
        val withoutConfig = Json.parseToJsonElement(RESULT_JSON).jsonObject.filterKeys { it != "config" }

        assertThrows(SerializationException::class.java) {
            Result.parse(kotlinx.serialization.json.JsonObject(withoutConfig).toString())
        }
    }

    @Test
    fun errorKeepsItsCausesAndExtraInfoThroughToJsonAndParse() {
        val cause = DranenorError(5, ErrorType.INTERNAL_JSON_ERROR, "bad json", "bad json")
        val error = DranenorError(7, ErrorType.INTERNAL_ERROR, "reason", "message", arrayOf(cause),
            kotlinx.serialization.json.JsonObject(mapOf("json" to kotlinx.serialization.json.JsonPrimitive("{"))))

        val parsed = DranenorError.parse(error.toJson())

        assertEquals(ErrorType.INTERNAL_ERROR, parsed.type)
        assertEquals("message", parsed.message)
        assertEquals(ErrorType.INTERNAL_JSON_ERROR, parsed.causes!!.single().type)
        assertEquals("{", parsed.extraInfo!!["json"]!!.jsonPrimitive.content)
    }

    @Test
    fun tracerouteHopAndUploadParse() {
        val traceroute = Traceroute.parse(buffer(TRACEROUTE_JSON))
        val hop = TracerouteHop.parse(buffer("""{"hop":3,"ip":"192.0.2.9","latencyMillis":[1.5,2.5]}"""))
        val upload = ResultUpload.parse(buffer("""{"success":false,"error":{"timeUTC":1,"type":"INTERNAL_ERROR","reason":"r","message":"m"}}"""))

        assertEquals("host.example", traceroute.host)
        assertEquals("192.0.2.1", traceroute.hops[0].ip)
        assertNull(traceroute.hops[1].ip)
        assertEquals(3, hop.hop)
        assertEquals(2.5, hop.latencyMillis[1], 0.0)
        assertEquals(false, upload.success)
        assertEquals("m", upload.error!!.message)
    }

    @Test
    fun storedResultSkipsTheSectionsItDoesNotKeep() {
        val stored = StoredResult.parse(buffer(RESULT_JSON))

        assertEquals("6f1c", stored.guid)
        assertEquals("Example ISP", stored.config!!.isp)
        assertEquals("https://results.example/6f1c", stored.resultUpload!!.url)
    }

    @Test
    fun locationWrittenForTheEngineIsReadBackFromAResult() {
        val timestamp = ZonedDateTime.of(2021, 3, 4, 5, 6, 7, 0, ZoneOffset.UTC)
        val location = Location(timestamp, 0, 12.0, 3.0, CoordinateSource.GPS, 47.5, -122.25, 8.0, 90.0, 4.0,
            "UTC", 0, null, LocationStatus.AVAILABLE)
        val section = Json.parseToJsonElement(
            """{"timestamp":${Json.parseToJsonElement(location.toJsonString()).jsonObject["timestamp"]},""" +
                """"location":${location.toJsonString()}}"""
        ).jsonObject

        // The result's timestamp is read in the device's zone; UTC needs no zone rules database.
        val deviceZone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val readBack = try {
            SpeedtestResultConversionUtil.getLocation(section)!!
        } finally {
            TimeZone.setDefault(deviceZone)
        }

        assertEquals(timestamp.toInstant(), readBack.timestamp.toInstant())
        assertEquals(47.5, readBack.latitude, 0.0)
        assertEquals(-122.25, readBack.longitude, 0.0)
        assertEquals(CoordinateSource.GPS, readBack.coordinateSource)
    }

    private fun buffer(json: String): ByteBuffer {
        val bytes = json.toByteArray(StandardCharsets.UTF_8)
        return ByteBuffer.allocateDirect(bytes.size).put(bytes).also { it.rewind() }
    }

    companion object {
        const val TRACEROUTE_JSON = """{"host":"host.example","ip":"192.0.2.50","hops":[
            {"hop":1,"ip":"192.0.2.1","hostname":"gw.example","latencyMillis":[0.8]},{"hop":2}]}"""

        const val RESULT_JSON = """{
            "guid":"6f1c",
            "app":{"version":"1.2","packageName":"com.example","apiKey":"key",
                   "sdk":{"nativeVersion":"3.4.2.14","gitCommit":"abc"}},
            "device":{"model":"Pixel"},
            "config":{"isp":"Example ISP","name":"ciTest"},
            "user":{},
            "latency":{"timeMillis":21.5,"jitterMillis":3.25},
            "download":{"speedKbps":51234.0},
            "upload":{"server":{"speedKbps":10240.0}},
            "packetLoss":{"sent":100,"received":99},
            "traceroute":{"traceroutes":[$TRACEROUTE_JSON]},
            "start":{"network":{"dct":1,"networkOperator":"310260","networkOperatorName":"Carrier"}},
            "end":{"network":{"dct":0}},
            "save":{"success":true,"resultId":"42","url":"https://results.example/6f1c"}
        }"""
    }
}
