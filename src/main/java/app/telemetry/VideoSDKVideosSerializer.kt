/*
 * Serializes VideoItem as a name string plus an array of VideoSdkRendition, with each rendition
 * handled by VideoSdkRendition.serializer() through renditionsSerializer. deserialize reads
 * sequentially when the format allows it. Otherwise it loops over element indexes until -1, and
 * any other index throws. Bits 1 and 2 of seenMask are checked against 3 before the non-null
 * assertions build the VideoItem. serialize writes both elements every time, in index order.
 */
package app.telemetry

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure

@OptIn(ExperimentalSerializationApi::class)
object VideoSDKVideosSerializer : KSerializer<VideoItem> {
    /**
     * One instance serves the descriptor, decoding and encoding, so all three agree on the array's
     * element type.
     */
    private val renditionsSerializer = ArraySerializer(VideoSdkRendition::class, VideoSdkRendition.serializer())

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.dranenor.speedtestmobilereports.model.VideoSDKVideos") {
            element("name", String.serializer().descriptor)
            // This element's descriptor comes from renditionsSerializer, so a change in
            // VideoSdkRendition's shape changes this descriptor as well.
            element("renditions", renditionsSerializer.descriptor)
        }

    override fun deserialize(decoder: Decoder): VideoItem {
        return decoder.decodeStructure(descriptor) {
            var name: String? = null
            // Null until decoded; seenMask bit 2 tells whether it was read.
            var renditions: Array<VideoSdkRendition>? = null
            var seenMask = 0
            if (decodeSequentially()) {
                name = decodeStringElement(descriptor, 0)
                seenMask = seenMask or 1
                // ArraySerializer needs the element KClass to build a typed array.
                renditions = decodeSerializableElement(descriptor, 1, renditionsSerializer, null)
                seenMask = seenMask or 2
            } else {
                // Decode elements in any order until the end marker
            mainLoop@ while (true) {
                    // Returns the next element index present in the input, or -1 when the
                    // structure is complete.
                    val elementIndex = decodeElementIndex(descriptor)
                    when {
                        elementIndex == -1 -> break@mainLoop
                        elementIndex == 0 -> {
                            name = decodeStringElement(descriptor, 0)
                            seenMask = seenMask or 1
                        }
                        elementIndex == 1 -> {
                            renditions = decodeSerializableElement(descriptor, 1, renditionsSerializer, renditions)
                            seenMask = seenMask or 2
                        }
                        else -> throw unknownFieldException(elementIndex)
                    }
                }
            }
            // Missing required fields are reported before the null defaults are trusted.
            checkRequiredElements(descriptor, seenMask, 3)
            // An empty renditions array is accepted. Only an absent name or renditions element
            // fails the check above.
            VideoItem(name = name!!, renditions = renditions!!)
        }
    }

    override fun serialize(encoder: Encoder, value: VideoItem) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.name)
        // The same renditionsSerializer used for reading writes the array, so both directions use
        // the same format.
        output.encodeSerializableElement(descriptor, 1, renditionsSerializer, value.renditions)
        output.endStructure(descriptor)
    }
}
