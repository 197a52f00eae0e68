/*
 * Converts StageUrl values to and from a structure of three required string elements, with name at
 * index 0, displayName at 1 and url at 2. Decoding collects each element into a nullable local and
 * builds StageUrl only after the structure is closed, throwing MissingFieldException for any
 * element it never saw. Encoding writes the same three indices in the same order. The descriptor,
 * the decode branches and the encode calls must therefore change together if a field is added or
 * reordered.
 */
package app.telemetry

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
internal object AssetUrlSerializer : KSerializer<StageUrl> {
    /**
     * The serial name is the type name that formats see, and the same text is repeated in the
     * MissingFieldException messages below, so a rename must update both.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.dranenor.speedtest.videosdk.core.config.AssetUrl") {
            element<String>("name", isOptional = false)
            element<String>("displayName", isOptional = false)
            element<String>("url", isOptional = false)
        }

    override fun deserialize(decoder: Decoder): StageUrl {
        var `name`: String? = null
        var `displayName`: String? = null
        var `url`: String? = null
        val descriptor = descriptor

        val composite = decoder.beginStructure(descriptor)
        // Sequential mode is offered only by decoders that supply every element in index order, so
        // the three reads can skip decodeElementIndex.
        if (composite.decodeSequentially()) {
            `name` = composite.decodeStringElement(descriptor, index = 0)
            `displayName` = composite.decodeStringElement(descriptor, index = 1)
            `url` = composite.decodeStringElement(descriptor, index = 2)
        } else {
            var running = true
            while (running) {
                // Otherwise indices may arrive in any order. A repeated field overwrites the
                // earlier value, and an index outside 0 to 2 throws a SerializationException.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    0 -> `name` = composite.decodeStringElement(descriptor, index = 0)
                    1 -> `displayName` = composite.decodeStringElement(descriptor, index = 1)
                    2 -> `url` = composite.decodeStringElement(descriptor, index = 2)
                    CompositeDecoder.DECODE_DONE -> running = false
                    else -> throw unknownFieldException(index)
                }
            }
        }
        // The structure is closed before the null checks, so a missing field is reported only
        // after the input structure has been fully consumed.
        composite.endStructure(descriptor)

        // Example: input that carries only name and url leaves displayName null, so its elvis
        // throws MissingFieldException naming displayName.
        return StageUrl(
            `name`
                ?: throw MissingFieldException("name", "com.dranenor.speedtest.videosdk.core.config.AssetUrl"),
            `displayName`
                ?: throw MissingFieldException(
                    "displayName",
                    "com.dranenor.speedtest.videosdk.core.config.AssetUrl"
                ),
            `url`
                ?: throw MissingFieldException("url", "com.dranenor.speedtest.videosdk.core.config.AssetUrl"),
        )
    }

    /**
     * All three elements are required, so each is always written, in descriptor order.
     */
    override fun serialize(encoder: Encoder, value: StageUrl) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.name)
        composite.encodeStringElement(descriptor, 1, value.displayName)
        composite.encodeStringElement(descriptor, 2, value.url)
        composite.endStructure(descriptor)
    }
}
