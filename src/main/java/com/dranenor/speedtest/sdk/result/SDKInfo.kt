package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

/**
 * The SDK that ran a test or scan.
 */
@Serializable
data class SDKInfo(
    var nativeVersion: String,
    var gitCommit: String,
)
