package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonIgnoreUnknownKeys

/**
 * The latency of a test (the "latency" section of a result). Keys of the section not declared here are skipped.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@JsonIgnoreUnknownKeys
data class Latency(
    var timeMillis: Double? = null,
    var jitterMillis: Double? = null,
)
