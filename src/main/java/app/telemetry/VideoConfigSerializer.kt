// Uses the kotlinx.serialization internals that plugin-generated serializers reference
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.telemetry

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeDecoder

@OptIn(InternalSerializationApi::class)
object VideoConfigSerializer : kotlinx.serialization.internal.GeneratedSerializer<VideoConfig> {
    /**
     * The serial name and the element order fix the wire format; indices 0 to 3 below must follow
     * this order.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.dranenor.speedtest.videosdk.core.config.Video", this, 4).apply {
        addElement("name", false)
        addElement("displayName", false)
        addElement("adaptivePlaylist", false)
        addElement("renditions", false)
    }

    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
        kotlinx.serialization.internal.StringSerializer,
        kotlinx.serialization.internal.StringSerializer,
        AdaptivePlaylistSerializer.nullable,
        kotlinx.serialization.internal.ArrayListSerializer(RenditionSerializer)
    )

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): VideoConfig {
        val desc = descriptor
        val dec = decoder.beginStructure(desc)
        var name: String? = null
        var displayName: String? = null
        var adaptivePlaylist: AdaptivePlaylist? = null
        var renditions: List<Rendition>? = null
        // Bit i set means element i was decoded, e.g. 0b1011 means adaptivePlaylist was never
        // seen. The constructor uses this mask to apply defaults or report missing fields.
        var flag = 0

        // Sequential decoding has every element in order, so all four bits are set at once.
        if (dec.decodeSequentially()) {
            name = dec.decodeStringElement(desc, 0)
            displayName = dec.decodeStringElement(desc, 1)
            adaptivePlaylist = dec.decodeNullableSerializableElement(desc, 2, AdaptivePlaylistSerializer, null)
            renditions = dec.decodeSerializableElement(desc, 3, kotlinx.serialization.internal.ArrayListSerializer(RenditionSerializer), null)
            flag = 0b1111
        } else {
            var finished = false
            while (!finished) {
                when (val index = dec.decodeElementIndex(desc)) {
                    CompositeDecoder.DECODE_DONE -> finished = true
                    0 -> { name = dec.decodeStringElement(desc, 0); flag = flag or 0b0001 }
                    1 -> { displayName = dec.decodeStringElement(desc, 1); flag = flag or 0b0010 }
                    // Passes the earlier value so a repeated key can merge into it.
                    2 -> { adaptivePlaylist = dec.decodeNullableSerializableElement(desc, 2, AdaptivePlaylistSerializer, adaptivePlaylist); flag = flag or 0b0100 }
                    3 -> { renditions = dec.decodeSerializableElement(desc, 3, kotlinx.serialization.internal.ArrayListSerializer(RenditionSerializer), renditions); flag = flag or 0b1000 }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(desc)
        return VideoConfig(flag, name, displayName, adaptivePlaylist, renditions)
    }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: VideoConfig) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // Field writing is delegated to VideoConfig.write, which must use this same descriptor and
        // indices.
        VideoConfig.write(value, output, desc)
        output.endStructure(desc)
    }
}
