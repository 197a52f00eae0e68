package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

/**
 * Where the coordinates of a [Location] came from ("coordSrc").
 */
@Serializable(with = CoordinateSourceSerializer::class)
enum class CoordinateSource(val value: Int) {
    UNKNOWN(0),
    GPS(1);

    companion object {
        private val reverseValues = values().associateBy { it.value }
        /**
         * A code with no entry throws NullPointerException.
         */
        fun enumValueOf(value: Int): CoordinateSource = reverseValues[value]!!
    }
}
