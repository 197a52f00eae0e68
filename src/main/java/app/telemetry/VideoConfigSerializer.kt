/*
 * Encodes and decodes VideoConfig by hand as a four-element structure: name, displayName, an
 * optional adaptivePlaylist and a list of renditions. deserialize and serialize both address
 * elements by index number, so they must change together with descriptor. Decoding collects each
 * element into a local and records in a bit mask which ones were seen. It builds VideoConfig only
 * after all four are confirmed.
 */
package app.telemetry

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The opt-in covers experimental serialization APIs used here, such as decodeSequentially.
 */
@OptIn(ExperimentalSerializationApi::class)
object VideoConfigSerializer : KSerializer<VideoConfig> {
    /**
     * The nullable wrapper only supplies the element descriptor. The element calls below pass the
     * plain AdaptivePlaylist serializer to the nullable element methods instead.
     */
    private val adaptivePlaylistSerializer = AdaptivePlaylist.serializer().nullable
    private val renditionsSerializer = ListSerializer(Rendition.serializer())

    /**
     * The serial name and the element order fix the wire format; indices 0 to 3 below must follow
     * this order. All four elements are required.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.dranenor.speedtest.videosdk.core.config.Video") {
        element("name", String.serializer().descriptor)
        element("displayName", String.serializer().descriptor)
        element("adaptivePlaylist", adaptivePlaylistSerializer.descriptor)
        element("renditions", renditionsSerializer.descriptor)
    }

    override fun deserialize(decoder: Decoder): VideoConfig {
        val desc = descriptor
        val dec = decoder.beginStructure(desc)
        var name: String? = null
        var displayName: String? = null
        var adaptivePlaylist: AdaptivePlaylist? = null
        var renditions: List<Rendition>? = null
        // Bit i set means element i was decoded, e.g. 0b1011 means adaptivePlaylist was never
        // seen. A missing element is reported before the config is built.
        var flag = 0

        // Formats that declare sequential decoding deliver every element in index order. All four
        // are therefore read straight through and marked present at once.
        if (dec.decodeSequentially()) {
            name = dec.decodeStringElement(desc, 0)
            displayName = dec.decodeStringElement(desc, 1)
            adaptivePlaylist = dec.decodeNullableSerializableElement(desc, 2, AdaptivePlaylist.serializer(), null)
            renditions = dec.decodeSerializableElement(desc, 3, renditionsSerializer, null)
            flag = 0b1111
        } else {
            var finished = false
            while (!finished) {
                // Elements may arrive in any order. A repeated index overwrites the earlier value,
                // and the serializable element calls receive the previous value.
                when (val index = dec.decodeElementIndex(desc)) {
                    CompositeDecoder.DECODE_DONE -> finished = true
                    0 -> { name = dec.decodeStringElement(desc, 0); flag = flag or 0b0001 }
                    1 -> { displayName = dec.decodeStringElement(desc, 1); flag = flag or 0b0010 }
                    2 -> { adaptivePlaylist = dec.decodeNullableSerializableElement(desc, 2, AdaptivePlaylist.serializer(), adaptivePlaylist); flag = flag or 0b0100 }
                    3 -> { renditions = dec.decodeSerializableElement(desc, 3, renditionsSerializer, renditions); flag = flag or 0b1000 }
                    else -> throw unknownFieldException(index)
                }
            }
        }
        dec.endStructure(desc)
        checkRequiredElements(desc, flag, 0b1111)
        // The non-null assertions rely on the required-element check above. adaptivePlaylist stays
        // nullable because a present element may still hold null.
        return VideoConfig(name!!, displayName!!, adaptivePlaylist, renditions!!)
    }

    override fun serialize(encoder: Encoder, value: VideoConfig) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // Every element is required, so all are written, in descriptor order.
        output.encodeStringElement(desc, 0, value.name)
        output.encodeStringElement(desc, 1, value.displayName)
        output.encodeNullableSerializableElement(desc, 2, AdaptivePlaylist.serializer(), value.adaptivePlaylist)
        output.encodeSerializableElement(desc, 3, renditionsSerializer, value.renditions)
        output.endStructure(desc)
    }
}
