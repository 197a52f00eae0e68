/*
 * Maps each threading mode to its lowercase string code and back again.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

@Serializable(with = ConnectionThreadingTypeSerializer::class)
enum class ConnectionThreadingType(val value: String) {
    MULTI("multi"),
    SINGLE("single");

    companion object {
        private val reverseValues = values().associateBy { it.value }
        /**
         * The lookup is exact and case-sensitive: "multi" gives MULTI, while "Multi" or any
         * unknown string throws a NullPointerException.
         */
        internal fun enumValueOf(s: String): ConnectionThreadingType = reverseValues[s]!!
    }
}
