package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.json.JsonBuilder

/**
 * Same settings as jsonBuilderOptionsOne: pretty-printed output with explicit nulls.
 */
internal val jsonBuilderOptionsTwo: JsonBuilder.() -> Unit = {
    prettyPrint = true
    explicitNulls = true
}
