/*
 * Configures a JSON builder so properties still at their default values are not encoded.
 */
package com.dranenor.speedtest.sdk.internal

import kotlinx.serialization.json.JsonBuilder

internal object JsonConfigurator : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.apply {
            encodeDefaults = false
        }
    }
}
