package com.dranenor.speedtest.sdk.result

import app.telemetry.ByteBufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * An error of the SDK or of the native engine.
 *
 * @property timeUTC when the error happened, in ms since the epoch, or -1/0 when unknown
 * @property reason what went wrong, for developers
 * @property message what went wrong, for display
 * @property causes the errors that led to this one, innermost last
 * @property extraInfo further details, such as the JSON that failed to parse under "json"
 */
@Serializable
data class DranenorError(
    var timeUTC: Long,
    var type: ErrorType,
    var reason: String,
    var message: String,
    var causes: Array<DranenorError>? = null,
    var extraInfo: JsonObject? = null,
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

        fun parse(json: ByteBuffer): DranenorError {
            (json as Buffer).rewind()
            return parse(StandardCharsets.UTF_8.decode(json).toString())
        }

        fun parse(json: String): DranenorError = jsonEncoder.decodeFromString(serializer(), json)
    }
}
