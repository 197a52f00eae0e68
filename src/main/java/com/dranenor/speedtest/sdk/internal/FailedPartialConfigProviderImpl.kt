package com.dranenor.speedtest.sdk.internal

import app.telemetry.FailedPartialConfigProvider
import app.telemetry.ReportConfig

/**
 * Holds the fallback partial config. Its sensor watch time starts at -1 until updated.
 */
class FailedPartialConfigProviderImpl : FailedPartialConfigProvider {
    private val currentFailedPartialConfig = ReportConfig()

    override fun getCurrentFailedPartialConfig(): ReportConfig = currentFailedPartialConfig

    init {
        currentFailedPartialConfig.timeoutMillis = -1
    }

    /**
     * Overwrites the -1 set at construction; the value is stored as is, with no range check.
     */
    fun updateSensorWatchMs(sensorWatchMs: Long) {
        currentFailedPartialConfig.timeoutMillis = sensorWatchMs
    }
}
