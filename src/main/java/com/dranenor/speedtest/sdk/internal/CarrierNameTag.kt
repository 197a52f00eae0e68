package com.dranenor.speedtest.sdk.internal

import android.telephony.SubscriptionInfo
import com.dranenor.speedtest.sdk.config.ProviderDisplaySource

/**
 * Tags the subscription's carrier name with ProviderDisplaySource.CARRIER_NAME; carrierName is
 * converted with toString.
 */
internal object CarrierNameTag : (SubscriptionInfo) -> Pair<String, Int> {
    override fun invoke(it: SubscriptionInfo): Pair<String, Int> {
        return Pair(it.carrierName.toString(), ProviderDisplaySource.CARRIER_NAME.value)
    }
}
