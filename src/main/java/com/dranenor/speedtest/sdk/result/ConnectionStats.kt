/*
 * Converts a connection record to and from JSON, both ways through one shared Json instance built
 * from jsonBuilderOptions. Byte-buffer input is rewound and UTF-8 decoded before the string parser
 * runs, and output is UTF-8 encoded and then copied into a direct buffer.
 */
package com.dranenor.speedtest.sdk.result

import app.telemetry.ByteBufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class ConnectionStats(
    var serverId: Int,
    var hostname: String,
    var port: Int,
    var openedAt: Long,
    var closedAt: Long,
    var bytes: Long,
    var error: DranenorError? = null
) {
    companion object {
        private val jsonEncoder = Json(builderAction = jsonBuilderOptions)

        /**
         * Reads from index 0 up to the limit, whatever the caller's position was, and leaves the
         * position at the limit.
         */
        fun parse(json: ByteBuffer): ConnectionStats {
            (json as Buffer).rewind()
            return parse(StandardCharsets.UTF_8.decode(json).toString())
        }

        fun parse(json: String): ConnectionStats = jsonEncoder.decodeFromString(serializer(), json)
    }

    fun toJson(): ByteBuffer {
        val buffer = StandardCharsets.UTF_8.encode(toJsonString())
        // The size comes from the limit, which is the encoded byte count, not from the size of the
        // backing array.
        return ByteBuffer.allocateDirect(buffer.limit()).also {
            ByteBufferCopier.copy(buffer, it, buffer.array(), 0)
        }
    }

    fun toJsonString(): String = jsonEncoder.encodeToString(serializer(), this)
}
