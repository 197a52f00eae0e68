package com.dranenor.speedtest.sdk.result

import app.telemetry.ByteBufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * A result fetched back from the server with SpeedtestSDK.fetchResult: the sections of the stored
 * [Result] the SDK reads. Other sections of the stored document are skipped.
 */
@Serializable
data class StoredResult(
    var guid: String,
    var config: Config? = null,
    var latency: Latency? = null,
    var download: Transfer? = null,
    var upload: Upload? = null,
    var packetLoss: PacketLoss? = null,
    var start: JsonObject? = null,
    var end: JsonObject? = null,
    @SerialName("save")
    var resultUpload: ResultUpload? = null,
) {
    fun toJson(): ByteBuffer {
        val buffer = StandardCharsets.UTF_8.encode(toJsonString())
        val result = ByteBuffer.allocateDirect(buffer.limit())
        ByteBufferCopier.copy(buffer, result, buffer.array(), 0)
        return result
    }

    fun toJsonString(): String = jsonEncoder.encodeToString(serializer(), this)

    companion object {
        private val jsonEncoder = Json {
            ignoreUnknownKeys = true
        }

        fun parse(json: ByteBuffer): StoredResult {
            (json as Buffer).rewind()
            return parse(StandardCharsets.UTF_8.decode(json).toString())
        }

        fun parse(json: String): StoredResult = jsonEncoder.decodeFromString(serializer(), json)
    }
}
