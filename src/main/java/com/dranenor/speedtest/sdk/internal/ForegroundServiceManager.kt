package com.dranenor.speedtest.sdk.internal

import com.dranenor.speedtest.sdk.ForegroundServiceOption

/**
 * Starts and stops the SDK's foreground service as the ForegroundServiceOption asks.
 */
interface ForegroundServiceManager {
    /**
     * Null reapplies the persisted option.
     */
    fun updateForegroundService(options: ForegroundServiceOption?)

    fun stopForegroundServiceWithoutPersistingState()
}
