package com.dranenor.speedtest.sdk.internal

/**
 * Starts and stops location updates delivered by intent alongside the SDK's own location
 * subscriptions. This build starts none: the one binding, in SDKModule, takes the defaults below,
 * which leave location to the fused and callback subscriptions of AndroidDeviceInfo.
 */
interface LocationIntentBasedSDKInitializer {
    /**
     * @param priority the fused location priority the SDK's own subscription uses
     */
    fun startReceivingUpdates(priority: Int) {}

    fun stopReceivingUpdates() {}
}
