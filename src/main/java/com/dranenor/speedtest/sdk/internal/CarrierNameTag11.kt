package com.dranenor.speedtest.sdk.internal

import android.telephony.SubscriptionInfo

/**
 * Tags the subscription's carrier name with 11; carrierName is converted with toString.
 */
internal object CarrierNameTag11 : (SubscriptionInfo) -> Pair<String, Int> {
    override fun invoke(it: SubscriptionInfo): Pair<String, Int> {
        return Pair(it.carrierName.toString(), 11)
    }
}
