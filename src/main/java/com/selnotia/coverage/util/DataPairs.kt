/*
 * Serializable key/value pair of two mutable strings, for use with kotlinx.serialization.
 */
package com.selnotia.coverage.util

import kotlinx.serialization.Serializable

@Serializable
data class DataPairs(
    var key: String, var value: String
)
