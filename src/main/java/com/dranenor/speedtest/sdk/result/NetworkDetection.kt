/*
 * Converts a network-detection result, made of a config and an optional device array, to and from
 * JSON text or UTF-8 bytes. The ByteBuffer methods wrap the String ones, and both directions share
 * one lenient Json instance.
 */
package com.dranenor.speedtest.sdk.result

import app.telemetry.ByteBufferCopier
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class NetworkDetection(
    var config: NetworkDetectionConfig,
    var devices: Array<NetworkDetectionDevice>? = null,
) {
    companion object {
        private val jsonEncoder = Json {
            // Unknown keys are skipped, but a missing config still makes decoding throw.
            ignoreUnknownKeys = true
        }

        fun parse(json: ByteBuffer): NetworkDetection {
            // Decoding runs from index zero up to the limit, whatever the current position.
            json.rewind()
            val json = StandardCharsets.UTF_8.decode(json).toString()
            return parse(json)
        }

        fun parse(json: String): NetworkDetection {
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
