package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonIgnoreUnknownKeys

/**
 * One DNS request made during a test (an entry of the "dnsRequests" section of a result); its values are not read by the SDK. Keys of the section not declared here are skipped.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@JsonIgnoreUnknownKeys
class DnsQueryResult
