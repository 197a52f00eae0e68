package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonIgnoreUnknownKeys

/**
 * The traceroutes of a test (the "traceroute" section of a result). Keys of the section not declared here are skipped.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@JsonIgnoreUnknownKeys
data class Traceroutes(
    var traceroutes: Array<Traceroute> = arrayOf(),
)
