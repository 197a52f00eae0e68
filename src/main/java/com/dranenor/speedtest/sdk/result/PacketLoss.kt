package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonIgnoreUnknownKeys

/**
 * The packet loss stage of a test (the "packetLoss" section of a result); its values are not read by the SDK. Keys of the section not declared here are skipped.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@JsonIgnoreUnknownKeys
class PacketLoss
