package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

@Serializable(with = ConnectionTypeSerializer::class)
enum class ConnectionType(val value: Int) {
    /** A value of `0` indicates no network connection type is available for the result. */
    UNKNOWN(0),

    /** A value of `1` indicates that the connection made using a cellular/mobile/GPRS source. */
    CELLULAR(1),

    /** A value of `2` indicates that the connection made using a Wi-Fi source. */
    WIFI(2),

    /** A value of `3` indicates that the connection made using an Ethernet source. */
    ETHERNET(3),

    /** A value of `4` indicates that the connection made using a Bluetooth source. */
    BLUETOOTH(4);

    companion object {
        /**
         * Maps each numeric code to its constant, so lookup does not scan all values.
         */
        private val reverseValues = values().associateBy { it.value }
        /**
         * A code outside 0 to 4 throws NullPointerException; it never falls back to UNKNOWN.
         */
        fun enumValueOf(type: Int): ConnectionType = reverseValues[type]!!
    }
}
