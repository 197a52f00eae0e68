/*
 * Converts Time values to and from JSON through one shared Json instance, as strings or as UTF-8
 * byte buffers; buffer input is rewound and decoded to a string before parsing, and output is
 * encoded, then copied into a direct buffer.
 */
package com.dranenor.speedtest.sdk.result

import app.telemetry.ByteBufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Contains all relevant time data.
 */

@Serializable
data class Time(

    var elapsedRealtimeNanos: Long,
    var timestamp: String,
    var uptimeMillis: Long
) {

    companion object {

        private val jsonEncoder = Json(builderAction = JsonConfig)

        fun parse(json: ByteBuffer): Time {
            (json as Buffer).rewind()
            val string = StandardCharsets.UTF_8.decode(json).toString()
            return parse(string)
        }

        fun parse(json: String): Time {
            return jsonEncoder.decodeFromString(json)
        }
    }

    fun toJson(): ByteBuffer {
        val buffer = StandardCharsets.UTF_8.encode(toJsonString())
        // The buffer is sized by the encoded byte count, so it holds exactly the JSON bytes.
        val result = ByteBuffer.allocateDirect(buffer.limit())
        ByteBufferCopier.copy(buffer, result, buffer.array(), 0)
        return result
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(this)
    }

    override fun hashCode(): Int {
        // Combines all three fields, the same ones the data-class equality compares.
        var result = elapsedRealtimeNanos.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + uptimeMillis.hashCode()
        return result
    }
}
