package app.telemetry

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object VideoSDKVideosSerializer : GeneratedSerializer<VideoItem> {
    /**
     * The serial name differs from the VideoItem class name; the descriptor keeps it so encoded
     * data keeps the same name. Both elements are required.
     */
    override val descriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dranenor.speedtestmobilereports.model.VideoSDKVideos", this, 2).apply {
            addElement("name", false)
            addElement("renditions", false)
        }

    override fun deserialize(decoder: Decoder): VideoItem {
        return decoder.decodeStructure(descriptor) {
            var name: String? = null
            // Null until decoded; seenMask bit 2 tells the constructor whether it was read.
            var renditions: Array<VideoSdkRendition>? = null
            var seenMask = 0
            if (decodeSequentially()) {
                name = decodeStringElement(descriptor, 0)
                // Bit 1 marks name as read, bit 2 marks renditions; both gives 3.
                seenMask = seenMask or 1
                // ArraySerializer needs the element KClass to build a typed array; renditions are
                // decoded with VideoSdkRenditionsSerializer.
                renditions = decodeSerializableElement(
                    descriptor, 1,
                    ArraySerializer(VideoSdkRendition::class, VideoSdkRenditionsSerializer), null
                )
                seenMask = seenMask or 2
            } else {
                // Decode elements in any order until the end marker
            mainLoop@ while (true) {
                    val elementIndex = decodeElementIndex(descriptor)
                    when {
                        // -1 marks the end of the structure.
                        elementIndex == -1 -> break@mainLoop
                        elementIndex == 0 -> {
                            name = decodeStringElement(descriptor, 0)
                            seenMask = seenMask or 1
                        }
                        elementIndex == 1 -> {
                            renditions = decodeSerializableElement(
                                descriptor, 1,
                                ArraySerializer(VideoSdkRendition::class, VideoSdkRenditionsSerializer), renditions
                            )
                            seenMask = seenMask or 2
                        }
                        else -> throw UnknownFieldException(index = elementIndex)
                    }
                }
            }
            // The constructor checks seen1 for missing required fields before trusting the null
            // defaults.
            VideoItem(seen1 = seenMask, name = name, renditions = renditions)
        }
    }

    override fun serialize(encoder: Encoder, value: VideoItem) {
        val output = encoder.beginStructure(descriptor)
        VideoItem.writeSelf(value, output, descriptor)
        output.endStructure(descriptor)
    }

    /**
     * Must match descriptor order: the name String, then the renditions array.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            ArraySerializer(VideoSdkRendition::class, VideoSdkRenditionsSerializer)
        )
    }
}
