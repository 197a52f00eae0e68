package com.dranenor.speedtest.sdk.result

import app.telemetry.ByteBufferCopier
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

/**
 * The device sections of a result, as DeviceInfo hands them to the native engine at the end of a
 * test; the keys are those of [Result].
 */
@Serializable
data class DeviceQueryResult(
    @SerialName("start")
    var startInfo: JsonObject,
    @SerialName("end")
    var endInfo: JsonObject,
    @SerialName("device")
    var deviceInfo: JsonObject,
    @SerialName("user")
    var userInfo: JsonObject,
    var events: JsonArray? = null,
    @SerialName("app")
    var appData: AppData,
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
            encodeDefaults = true
        }
    }
}
