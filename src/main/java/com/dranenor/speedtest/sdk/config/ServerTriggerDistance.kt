/*
 * Carries an optional distance in meters and round-trips it through JSON the same way
 * ServerTriggerCall does: a shared companion Json, byte parsing that rewinds and decodes UTF-8,
 * and string output.
 */
package com.dranenor.speedtest.sdk.config

import app.telemetry.ByteBufferCopier
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class ServerTriggerDistance(var distanceMeters: Int? = null) {
    companion object {
        private val jsonEncoder = Json {
            jsonSettingsApplier(this)
        }

        fun parse(json: ByteBuffer): ServerTriggerDistance {
            val string = StandardCharsets.UTF_8.decode(json.rewind()).toString()
            return parse(string)
        }

        fun parse(json: String): ServerTriggerDistance {
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }

    fun toJson(): ByteBuffer {
        val stringBuffer = StandardCharsets.UTF_8.encode(this.toJsonString())
        // Sizing by limit means, for example, a 20-byte JSON text yields a 20-byte direct buffer
        // whatever the backing array's capacity.
        val result = ByteBuffer.allocateDirect(stringBuffer.limit())
        ByteBufferCopier.copy(stringBuffer, result, stringBuffer.array(), 0)

        return result
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }
}
