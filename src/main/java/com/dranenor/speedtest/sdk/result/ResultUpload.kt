package com.dranenor.speedtest.sdk.result

import app.telemetry.ByteBufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Outcome of saving a result to the server (the "save" section of a result).
 *
 * @property resultId the id the server stored the result under
 * @property url where the stored result can be seen
 * @property error why saving failed
 */
@Serializable
data class ResultUpload(
    var success: Boolean,
    var resultId: String? = null,
    var url: String? = null,
    var error: DranenorError? = null,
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

        fun parse(json: ByteBuffer): ResultUpload {
            (json as Buffer).rewind()
            return parse(StandardCharsets.UTF_8.decode(json).toString())
        }

        fun parse(json: String): ResultUpload = jsonEncoder.decodeFromString(serializer(), json)
    }
}
