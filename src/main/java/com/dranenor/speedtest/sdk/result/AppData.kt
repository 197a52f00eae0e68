package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The app that ran a test or scan (the "app" section of a result).
 *
 * @property installer the package that installed the app, when known
 */
@Serializable
data class AppData(
    var version: String,
    var packageName: String,
    var apiKey: String,
    var installer: String? = null,
    var sdk: SDKInfo,
) {
    fun toJsonString(): String = jsonEncoder.encodeToString(serializer(), this)

    companion object {
        private val jsonEncoder = Json {
            encodeDefaults = true
        }
    }
}
