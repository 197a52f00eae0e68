/*
 * Holds three optional call-state flags and converts them to and from JSON, as a string or as
 * UTF-8 bytes, through one companion Json instance configured by jsonSettingsApplier. Byte input
 * is decoded to text and handed to the string parser, while byte output is built from
 * toJsonString.
 */
package com.dranenor.speedtest.sdk.config

import app.telemetry.ByteBufferCopier
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class ServerTriggerCall(
    var ringing: Boolean? = null,
    var offhook: Boolean? = null,
    var idle: Boolean? = null) {
    companion object {
        private val jsonEncoder = Json {
            jsonSettingsApplier(this)
        }

        fun parse(json: ByteBuffer): ServerTriggerCall {
            // rewind resets the position to zero, so the whole buffer up to its limit is decoded
            // even if a caller has already read it.
            val string = StandardCharsets.UTF_8.decode(json.rewind()).toString()
            return parse(string)
        }

        fun parse(json: String): ServerTriggerCall {
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }

    fun toJson(): ByteBuffer {
        val stringBuffer = StandardCharsets.UTF_8.encode(toJsonString())
        // The limit is the encoded byte count, which may be smaller than the backing array passed
        // below.
        val result = ByteBuffer.allocateDirect(stringBuffer.limit())
        ByteBufferCopier.copy(stringBuffer, result, stringBuffer.array(), 0)

        return result
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }
}
