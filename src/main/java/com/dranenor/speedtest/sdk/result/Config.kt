package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonIgnoreUnknownKeys

/**
 * The test configuration a result was measured with (the "config" section of a result). Keys of the section not declared here are skipped.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@JsonIgnoreUnknownKeys
data class Config(
    var isp: String,
    var name: String? = null,
    var type: String? = null,
)
