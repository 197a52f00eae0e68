package com.dranenor.speedtest.sdk.config

import app.telemetry.JsonBuilderConfigurer
import kotlinx.serialization.json.JsonBuilder

/**
 * Applies the common Json settings to a JsonBuilder so that they are consistent
 * across the code base.
 */
internal val jsonSettingsApplier = {
    it: JsonBuilder ->
        JsonBuilderConfigurer.configure(it, "\$this\$Json", true, true)
}
