/*
 * Converts a trigger record holding a type and an integer time to and from JSON. A byte buffer is
 * decoded as UTF-8 and passed to the string parser. Writing goes from JSON string to UTF-8 bytes,
 * then into a new direct buffer. Both directions use one shared companion Json instance.
 */
package com.dranenor.speedtest.sdk.result

import app.telemetry.ByteBufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class TriggerSecond(
    var type: String,
    var time: Int
) {
    companion object {
        private val jsonEncoder = Json {
            prettyPrint = true
            encodeDefaults = true
        }

        /**
         * Rewinding first means the whole buffer is read from position zero. The decode leaves the
         * position at the limit.
         */
        fun parse(json: ByteBuffer): TriggerSecond {
            (json as Buffer).rewind()
            val str = StandardCharsets.UTF_8.decode(json).toString()
            return parse(str)
        }

        fun parse(json: String): TriggerSecond {
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }

    fun toJson(): ByteBuffer {
        val jsonString = toJsonString()
        val encoded = StandardCharsets.UTF_8.encode(jsonString)
        // The size matches the encoded byte count (its limit), so no spare capacity is copied.
        return ByteBuffer.allocateDirect(encoded.limit()).also {
            ByteBufferCopier.copy(
                encoded,
                it,
                encoded.array(),
                0
            )
        }
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }
}
