package com.dranenor.speedtest.sdk

import kotlinx.serialization.Serializable

/**
 * A location update option for the Speedtest SDK to invoke.
 */
@Serializable
data class LocationUpdateOption @JvmOverloads constructor(
    val enableActiveLocation: Boolean = false,
    val updateRateSeconds: Long = 3600,
)
