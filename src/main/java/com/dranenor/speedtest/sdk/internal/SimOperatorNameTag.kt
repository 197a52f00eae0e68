package com.dranenor.speedtest.sdk.internal

import com.dranenor.speedtest.sdk.config.ProviderDisplaySource

/**
 * Tags the SIM operator name with ProviderDisplaySource.SIM_OPERATOR_NAME
 * so callers know its origin.
 */
internal object SimOperatorNameTag : (String) -> Pair<String, Int> {
    override fun invoke(it: String): Pair<String, Int> {
        return Pair(it, ProviderDisplaySource.SIM_OPERATOR_NAME.value)
    }
}
