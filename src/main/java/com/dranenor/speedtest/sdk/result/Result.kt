/*
 * Holds one speed-test run's record as a serializable data class and converts it to and from JSON.
 * A single shared Json configuration does both encoding and decoding. toJson encodes to UTF-8,
 * then copies into a direct buffer. parse(ByteBuffer) decodes the buffer to text and delegates to
 * the string overload.
 */
package com.dranenor.speedtest.sdk.result

import app.telemetry.ByteBufferCopier
import com.dranenor.speedtest.sdk.result.video.VideoResult
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

@Serializable
data class Result(
    var guid: String,
    var app: AppData,
    var device: JsonObject,
    var trigger: JsonObject? = null,
    var config: Config,
    var user: JsonObject,

    var upload: Upload? = null,
    var download: Transfer? = null,
    var httpDownload: Transfer? = null,
    var latency: Latency? = null,
    var packetLoss: PacketLoss? = null,
    var httpGet: HttpGet? = null,
    var serverSelection: ServerSelection? = null,
    var traceroute: Traceroutes? = null,
    var supplementalData: JsonObject? = null,
    var start: JsonObject,
    var end: JsonObject? = null,
    @SerialName("save")
    var resultUpload: ResultUpload? = null,
    var events: JsonArray? = null,
    var video: VideoResult? = null,
    var detection: NetworkDetection? = null,
    var dnsRequests: Array<DnsQueryResult> = arrayOf(),
) {
    fun toJson(): ByteBuffer {
        val buf = StandardCharsets.UTF_8.encode(toJsonString())
        // Copy the encoded JSON into a direct buffer of the same size
        val directBuffer: ByteBuffer = ByteBuffer.allocateDirect(buf.limit())
        ByteBufferCopier.copy(buf, directBuffer, buf.array(), 0)
        return directBuffer
    }

    fun toJsonString(): String = jsonEncoder.encodeToString(serializer(), this)

    companion object {
        private val jsonEncoder = Json {
            // Properties left at their defaults, such as null sections or an empty dnsRequests,
            // are still written instead of omitted.
            encodeDefaults = true
        }

        fun parse(json: ByteBuffer): Result {
            // Resets position to zero, so the whole buffer is decoded even if it was already read.
            json.rewind()
            val s = StandardCharsets.UTF_8.decode(json).toString()
            return parse(s)
        }

        // Throws if a required field like guid is missing. It also throws on unknown keys, because
        // ignoreUnknownKeys stays false.
        fun parse(json: String): Result = jsonEncoder.decodeFromString(serializer(), json)
    }
}
