/*
 * Converts a trigger record (type, event, call id and a Time value) to and from JSON. A byte
 * buffer is decoded as UTF-8 and handed to the string parser. Output runs the other way: JSON
 * string, then UTF-8 bytes, then a new direct buffer. Both directions use one companion Json
 * instance.
 */
package com.dranenor.speedtest.sdk.result

import app.telemetry.ByteBufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class TriggerCall(
    var type: String,
    var event: String,
    var callGuid: String,
    var time: Time
) {
    companion object {
        private val jsonEncoder = Json {
            prettyPrint = true
            encodeDefaults = true
        }

        /**
         * Rewinding first means decoding starts at position zero, whatever the caller had already
         * read. Decoding then leaves the position at the limit.
         */
        fun parse(json: ByteBuffer): TriggerCall {
            (json as Buffer).rewind()
            val str = StandardCharsets.UTF_8.decode(json).toString()
            return parse(str)
        }

        fun parse(json: String): TriggerCall {
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }

    fun toJson(): ByteBuffer {
        val jsonString = toJsonString()
        val encoded = StandardCharsets.UTF_8.encode(jsonString)
        // The size comes from the encoded limit, not the backing array, whose capacity can be
        // larger.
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
