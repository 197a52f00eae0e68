package app.telemetry

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
internal object AssetUrlSerializer : GeneratedSerializer<StageUrl> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.dranenor.speedtest.videosdk.core.config.AssetUrl") {
            // All three fields are required and have no defaults. The element indices 0, 1 and 2
            // must match the decode branches and StageUrl.write.
            element<String>("name", isOptional = false)
            element<String>("displayName", isOptional = false)
            element<String>("url", isOptional = false)
        }

    override fun childSerializers(): Array<out KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): StageUrl {
        var `name`: String? = null
        var `displayName`: String? = null
        var `url`: String? = null
        val descriptor = descriptor

        val composite = decoder.beginStructure(descriptor)
        // In sequential mode the format supplies elements in declared order, so they are read
        // without index lookup.
        if (composite.decodeSequentially()) {
            `name` = composite.decodeStringElement(descriptor, index = 0)
            `displayName` = composite.decodeStringElement(descriptor, index = 1)
            `url` = composite.decodeStringElement(descriptor, index = 2)
        } else {
            var running = true
            while (running) {
                // Otherwise indices may arrive in any order. A repeated field overwrites the
                // earlier value, and an index outside 0 to 2 throws UnknownFieldException.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    0 -> `name` = composite.decodeStringElement(descriptor, index = 0)
                    1 -> `displayName` = composite.decodeStringElement(descriptor, index = 1)
                    2 -> `url` = composite.decodeStringElement(descriptor, index = 2)
                    CompositeDecoder.DECODE_DONE -> running = false
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)

        // Any field still null after decoding throws MissingFieldException naming that field.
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
     * Element writing is delegated to StageUrl.write, which must use the same index order as the
     * descriptor.
     */
    override fun serialize(encoder: Encoder, value: StageUrl) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        StageUrl.write(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
