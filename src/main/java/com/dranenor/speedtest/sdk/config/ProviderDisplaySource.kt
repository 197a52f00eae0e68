/*
 * Maps integer source codes to enum entries through a lookup table built once from every entry.
 */
package com.dranenor.speedtest.sdk.config

import kotlinx.serialization.Serializable

@Serializable(with = ProviderDisplaySourceSerializer::class)
enum class ProviderDisplaySource(val value: Int) {
    CONFIG(0),
    SIM_PROVIDER_ID_DATABASE(3),
    SIM_CARRIER_ID_NAME(8),
    SIM_OPERATOR_NAME(9),
    NETWORK_OPERATOR_NAME(10),
    CARRIER_NAME(11),
    UNKNOWN(-1);

    companion object {
        private val reverseValues = values().associateBy { it.value }
        /**
         * A code with no entry makes !! throw NullPointerException; UNKNOWN comes back only for
         * -1.
         */
        fun enumValueOf(type: Int) = reverseValues[type]!!
    }
}
