package com.dranenor.speedtest.sdk.result

import app.telemetry.ByteBufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The route to one host, hop by hop. A failed traceroute carries the hops found before it failed.
 */
@Serializable
data class Traceroute(
    var host: String,
    var ip: String? = null,
    var hops: Array<TracerouteHop> = arrayOf(),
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

        fun parse(json: ByteBuffer): Traceroute {
            (json as Buffer).rewind()
            return parse(StandardCharsets.UTF_8.decode(json).toString())
        }

        fun parse(json: String): Traceroute = jsonEncoder.decodeFromString(serializer(), json)
    }
}
