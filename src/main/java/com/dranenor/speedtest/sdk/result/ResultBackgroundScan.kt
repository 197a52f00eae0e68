/*
 * Holds one background-scan result and converts it to and from JSON through a single shared Json
 * configuration. toJson encodes to a UTF-8 string and copies its bytes into a new direct
 * ByteBuffer. parse(ByteBuffer) decodes the bytes as UTF-8 and hands the text to parse(String).
 */
package com.dranenor.speedtest.sdk.result

import app.telemetry.ByteBufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * The resultUpload property is written and read under the JSON key "save".
 */
@Serializable
data class ResultBackgroundScan(
    var guid: String,
    var schemaRevision: Int,
    var app: AppData,
    var device: JsonObject,
    var trigger: JsonObject? = null,
    var config: JsonObject,
    var user: JsonObject,
    var start: JsonObject,
    var events: Array<JsonObject> = arrayOf(),
    var supplementalData: JsonObject? = null,
    @SerialName("save")
    var resultUpload: ResultUpload? = null,
) {
    fun toJson(): ByteBuffer {
        val toEncode = StandardCharsets.UTF_8.encode(this.toJsonString())
        // Sized by the encoded buffer's limit, which is the UTF-8 byte count.
        val bb = ByteBuffer.allocateDirect(toEncode.limit())
        ByteBufferCopier.copy(toEncode, bb, toEncode.array(), 0)
        return bb
    }

    fun toJsonString() = jsonEncoder.encodeToString(this)

    companion object {
        private val jsonEncoder = Json {
            // Input keys with no matching property are skipped instead of failing the decode.
            this.ignoreUnknownKeys = true
            // Properties still at their defaults, such as a null trigger or empty events, are left
            // out of the output.
            this.encodeDefaults = false
        }

        fun parse(json: ByteBuffer): ResultBackgroundScan {
            // Called through Buffer so the call resolves to Buffer.rewind() on every runtime
            (json as Buffer).rewind()
            // Because of the rewind, decoding always reads from index zero up to the limit,
            // whatever the caller read before.
            val jsonString = StandardCharsets.UTF_8
                .decode(json)
                .toString()
            return parse(jsonString)
        }

        fun parse(json: String): ResultBackgroundScan {
            // Throws a SerializationException for malformed JSON or a missing required field such
            // as guid.
            return jsonEncoder.decodeFromString(json)
        }
    }
}
