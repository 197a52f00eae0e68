/*
 * Shared Json builder settings: indented output, and null properties always written.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.json.JsonBuilder

internal val jsonBuilderOptions: JsonBuilder.() -> Unit = {
    prettyPrint = true
    explicitNulls = true
}
