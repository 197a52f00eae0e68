package app.telemetry

import kotlinx.serialization.json.JsonBuilder

/**
 * Applies the common Json settings of the SDK's JSON models: pretty printing, and writing
 * properties that still hold their default values.
 */
object JsonBuilderConfigurer {
    /**
     * @param receiverName how the builder is named in the caller, for the message when it is null
     */
    @JvmStatic
    fun configure(builder: JsonBuilder?, receiverName: String, prettyPrint: Boolean, encodeDefaults: Boolean) {
        checkNotNull(builder) { "$receiverName must not be null" }
        builder.prettyPrint = prettyPrint
        builder.encodeDefaults = encodeDefaults
    }
}
