package com.dranenor.speedtest.sdk.internal

import com.dranenor.speedtest.sdk.SpeedtestOptions

/**
 * The native engine's key-value store, plus the values the SDK itself keeps: the API key and the
 * SDK options.
 */
interface AndroidPersistenceManager : NativePersistenceManager {
    fun getApiKey(): String?

    /**
     * The stored options, else defaultSpeedtestOptions, else SpeedtestOptions().
     */
    fun getSpeedtestOptions(defaultSpeedtestOptions: SpeedtestOptions? = null): SpeedtestOptions

    fun storeApiKey(value: String)

    fun storeSpeedtestOptions(option: SpeedtestOptions)
}
