/*
 * Defines location status states, each with a string value, plus a reverse lookup from that value
 * to the constant.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

@Serializable(with = LocationStatusSerializer::class)
enum class LocationStatus(val value: String) {
    UNDETERMINED("undetermined"),
    UNKNOWN("unknown"),
    DENIED("denied"),
    AVAILABLE("available"),
    ERROR("error");

    companion object {
        private val reverseValues = values().associateBy { it.value }
        /**
         * Looks up by value, not by constant name; an unknown string throws NullPointerException.
         */
        internal fun enumValueOf(name: String): LocationStatus = reverseValues[name]!!
    }
}
