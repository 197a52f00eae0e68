/*
 * Shared Json builder settings that turn on pretty-printed output and the writing of properties
 * left at their default values.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.json.JsonBuilder

internal object JsonConfig : (JsonBuilder) -> Unit {
    override operator fun invoke(builder: JsonBuilder) {
        builder.apply {
            prettyPrint = true
            encodeDefaults = true
        }
    }
}
