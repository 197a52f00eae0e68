package app.telemetry

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object VideoSDKResolutionSerializer : GeneratedSerializer<VideoSDKResolution> {
    /**
     * Element indexes 0 and 1 must stay in this order; deserialize, seenMask bits and
     * childSerializers all rely on them. Both are marked not optional.
     */
    override val descriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dranenor.speedtestmobilereports.model.VideoSDKResolution", this, 2).apply {
            addElement("widthPx", false)
            addElement("heightPx", false)
        }

    override fun deserialize(decoder: Decoder): VideoSDKResolution {
        return decoder.decodeStructure(descriptor) {
            var widthPx = 0
            var heightPx = 0
            var seenMask = 0
            // Sequential mode is chosen by the decoder when it guarantees every element arrives in
            // declaration order, so no index lookup is done.
            if (decodeSequentially()) {
                widthPx = decodeIntElement(descriptor, 0)
                // Bit 0 means widthPx was read and bit 1 means heightPx; both read gives seenMask
                // 3.
                seenMask = seenMask or 1
                heightPx = decodeIntElement(descriptor, 1)
                seenMask = seenMask or 2
            } else {
                // Decode elements in any order until the end marker
            mainLoop@ while (true) {
                    val elementIndex = decodeElementIndex(descriptor)
                    when {
                        // -1 is the end-of-structure marker returned by decodeElementIndex.
                        elementIndex == -1 -> break@mainLoop
                        elementIndex == 0 -> {
                            widthPx = decodeIntElement(descriptor, 0)
                            seenMask = seenMask or 1
                        }
                        elementIndex == 1 -> {
                            heightPx = decodeIntElement(descriptor, 1)
                            seenMask = seenMask or 2
                        }
                        else -> throw UnknownFieldException(index = elementIndex)
                    }
                }
            }
            // seen1 receives the mask so the constructor can see which required fields never
            // arrived; 0 defaults stand in until then.
            VideoSDKResolution(seen1 = seenMask, widthPx = widthPx, heightPx = heightPx)
        }
    }

    override fun serialize(encoder: Encoder, value: VideoSDKResolution) {
        val output = encoder.beginStructure(descriptor)
        VideoSDKResolution.writeSelf(value, output, descriptor)
        output.endStructure(descriptor)
    }

    /**
     * Order must match the descriptor's element indexes.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Int.serializer(),
            Int.serializer()
        )
    }
}
