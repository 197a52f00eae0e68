/*
 * Converts three detection flags to and from JSON text or UTF-8 bytes, with the ByteBuffer methods
 * delegating to the String ones through one shared Json instance.
 */
package com.dranenor.speedtest.sdk.result

import app.telemetry.ByteBufferCopier
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class NetworkDetectionConfig(
    var enabled: Boolean,
    var includeRawUPnP: Boolean,
    var multicast: Boolean,
) {
    companion object {
        private val jsonEncoder = Json {
            // Extra keys are ignored, but no flag has a default, so leaving any one out makes
            // parse throw.
            ignoreUnknownKeys = true
        }

        fun parse(json: ByteBuffer): NetworkDetectionConfig {
            json.rewind()
            val json = StandardCharsets.UTF_8.decode(json).toString()
            return parse(json)
        }

        fun parse(json: String): NetworkDetectionConfig {
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }

    fun toJson(): ByteBuffer {
        val jsonString = toJsonString()
        val backingBuffer = StandardCharsets.UTF_8.encode(jsonString)
        // Copy the encoded bytes into a direct buffer
        val result = ByteBuffer.allocateDirect(backingBuffer.limit())
        ByteBufferCopier.copy(backingBuffer, result, backingBuffer.array(), 0)
        return result
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }
}
