package com.dranenor.speedtest.sdk.internal

import com.dranenor.speedtest.sdk.config.ProviderDisplaySource

/**
 * Tags the SIM carrier id name with ProviderDisplaySource.SIM_CARRIER_ID_NAME
 * so callers know its origin.
 */
internal object SimCarrierIdNameTag : (String) -> Pair<String, Int> {
    override fun invoke(it: String): Pair<String, Int> {
        return Pair(it, ProviderDisplaySource.SIM_CARRIER_ID_NAME.value)
    }
}
