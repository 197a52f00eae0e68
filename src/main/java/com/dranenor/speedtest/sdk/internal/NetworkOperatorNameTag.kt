package com.dranenor.speedtest.sdk.internal

import com.dranenor.speedtest.sdk.config.ProviderDisplaySource

/**
 * Tags the network operator name with ProviderDisplaySource.NETWORK_OPERATOR_NAME
 * so callers know its origin.
 */
internal object NetworkOperatorNameTag : (String) -> Pair<String, Int> {
    override fun invoke(it: String): Pair<String, Int> {
        return Pair(it, ProviderDisplaySource.NETWORK_OPERATOR_NAME.value)
    }
}
