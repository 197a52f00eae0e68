package com.dranenor.speedtest.sdk.result

import app.telemetry.ByteBufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Latency summary metrics for a test.
 *
 * @property iqmMillis interquartile mean of latency in milliseconds.
 * @property meanMillis arithmetic mean of latency in milliseconds.
 * @property medianMillis median of latency in milliseconds.
 * @property minMillis minimum observed latency in milliseconds.
 * @property maxMillis maximum observed latency in milliseconds.
 */
@Serializable
data class LatencyAggregates(
    @SerialName("iqm")
    var iqmMillis: Double,
    @SerialName("mean")
    var meanMillis: Double,
    @SerialName("median")
    var medianMillis: Double,
    @SerialName("min")
    var minMillis: Double,
    @SerialName("max")
    var maxMillis: Double,
) {

    /**
     * Copies into a direct buffer sized to limit(), since the encoder's backing array can be
     * longer than the encoded bytes it holds.
     */
    fun toJson(): ByteBuffer {
        val bufferView = StandardCharsets.UTF_8.encode(toJsonString())
        return ByteBuffer.allocateDirect(bufferView.limit()).also {
            ByteBufferCopier.copy(bufferView, it, bufferView.array(), 0)
        }
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }

    companion object {
        private val jsonEncoder = Json {
            prettyPrint = true
            explicitNulls = true
        }

        /**
         * Rewinds first so decoding always starts at position 0 up to the limit, even if the
         * caller already read the buffer; calling through Buffer avoids relying on ByteBuffer's
         * own rewind override.
         */
        fun parse(json: ByteBuffer): LatencyAggregates {
            (json as Buffer).rewind()
            val bufferView = StandardCharsets.UTF_8.decode(json).toString()
            return parse(bufferView)
        }

        /**
         * Throws on malformed JSON or missing fields; every field is required.
         */
        fun parse(json: String): LatencyAggregates {
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }
}
