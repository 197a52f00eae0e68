package com.dranenor.speedtest.sdk.result

import app.telemetry.ByteBufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * One hop of a traceroute.
 *
 * @property hop the hop's position on the route, from 1
 * @property ip the address that answered, null when none did
 * @property hostname the name of that address, when it resolved
 * @property latencyMillis the round trip time of each probe sent to the hop
 */
@Serializable
data class TracerouteHop(
    var hop: Int,
    var ip: String? = null,
    var hostname: String? = null,
    var latencyMillis: Array<Double> = arrayOf(),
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

        fun parse(json: ByteBuffer): TracerouteHop {
            (json as Buffer).rewind()
            return parse(StandardCharsets.UTF_8.decode(json).toString())
        }

        fun parse(json: String): TracerouteHop = jsonEncoder.decodeFromString(serializer(), json)
    }
}
