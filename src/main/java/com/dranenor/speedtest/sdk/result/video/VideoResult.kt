package com.dranenor.speedtest.sdk.result.video

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonIgnoreUnknownKeys

/**
 * The video test of a result (the "video" section of a result); its values are not read by the
 * SDK. Keys of the section are skipped.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@JsonIgnoreUnknownKeys
class VideoResult
