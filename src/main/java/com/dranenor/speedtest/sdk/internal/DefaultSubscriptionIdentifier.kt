package com.dranenor.speedtest.sdk.internal

/**
 * Tells which subscription carries mobile data.
 */
interface DefaultSubscriptionIdentifier {
    /**
     * The subscription id, or -1 (TelephonyManager.UNKNOWN_CARRIER_ID) when there is none.
     */
    fun defaultDataSubscriptionId(): Int
}
