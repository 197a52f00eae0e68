/*
 * Converts a detected device record to and from JSON text or UTF-8 direct ByteBuffers, using one
 * shared Json configuration for both directions.
 */
package com.dranenor.speedtest.sdk.result

import app.telemetry.ByteBufferCopier
import java.nio.ByteBuffer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

@Serializable
data class NetworkDetectionDevice(
    var ip: String? = null,
    var mac: String,
    var macLaa: Boolean,
    var upnp: JsonObject? = null
) {
    // Encodes the JSON as UTF-8 and copies it into a direct buffer
    fun toJson(): ByteBuffer {
        return Charsets.UTF_8.encode(toJsonString()).let { utf8 ->
            ByteBuffer.allocateDirect(utf8.limit()).let {
                ByteBufferCopier.copy(utf8, it, utf8.array(), 0)
                it
            }
        }
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }

    companion object {

        /**
         * encodeDefaults writes null ip and upnp as explicit nulls instead of omitting them.
         */
        private val jsonEncoder = Json(builderAction = {
            encodeDefaults = true
        })

        fun parse(json: ByteBuffer): NetworkDetectionDevice {
            // Rewinding decodes from position zero up to the limit, even if the buffer was already
            // read.
            json.rewind()
            return Charsets.UTF_8.decode(json).toString().let { parse(it) }
        }

        fun parse(json: String): NetworkDetectionDevice {
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }
}
