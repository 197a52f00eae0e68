/*
 * Serializes VideoSDKResolution as a structure of two ints, widthPx then heightPx. deserialize
 * reads both in order when the decoder allows sequential decoding. Otherwise it loops over element
 * indexes until the end marker, and any index other than 0 or 1 throws. seenMask must reach 3,
 * with both bits set, or checkRequiredElements throws, so a missing dimension never silently
 * becomes 0.
 */
package app.telemetry

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure

@OptIn(ExperimentalSerializationApi::class)
object VideoSDKResolutionSerializer : KSerializer<VideoSDKResolution> {
    /**
     * Element indexes 0 and 1 must stay in this order; deserialize, serialize and the seenMask
     * bits rely on them. Both are required.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.dranenor.speedtestmobilereports.model.VideoSDKResolution") {
            element("widthPx", Int.serializer().descriptor)
            element("heightPx", Int.serializer().descriptor)
        }

    override fun deserialize(decoder: Decoder): VideoSDKResolution {
        return decoder.decodeStructure(descriptor) {
            var widthPx = 0
            var heightPx = 0
            // Bit 1 marks widthPx and bit 2 marks heightPx. For example, input with only widthPx
            // leaves the mask at 1, which fails the required mask of 3.
            var seenMask = 0
            if (decodeSequentially()) {
                widthPx = decodeIntElement(descriptor, 0)
                seenMask = seenMask or 1
                heightPx = decodeIntElement(descriptor, 1)
                seenMask = seenMask or 2
            } else {
                // Decode elements in any order until the end marker
            mainLoop@ while (true) {
                    // -1 marks the end of the structure, and any other unexpected index falls to
                    // unknownFieldException.
                    val elementIndex = decodeElementIndex(descriptor)
                    when {
                        elementIndex == -1 -> break@mainLoop
                        elementIndex == 0 -> {
                            widthPx = decodeIntElement(descriptor, 0)
                            seenMask = seenMask or 1
                        }
                        elementIndex == 1 -> {
                            heightPx = decodeIntElement(descriptor, 1)
                            seenMask = seenMask or 2
                        }
                        else -> throw unknownFieldException(elementIndex)
                    }
                }
            }
            // A required field that never arrived is reported; 0 defaults stand in until then.
            checkRequiredElements(descriptor, seenMask, 3)
            // Decoded values pass through unchecked, so zero or negative sizes are accepted.
            VideoSDKResolution(widthPx = widthPx, heightPx = heightPx)
        }
    }

    /**
     * Both fields are written every time, in index order, matching the descriptor and the
     * sequential read path.
     */
    override fun serialize(encoder: Encoder, value: VideoSDKResolution) {
        val output = encoder.beginStructure(descriptor)
        output.encodeIntElement(descriptor, 0, value.widthPx)
        output.encodeIntElement(descriptor, 1, value.heightPx)
        output.endStructure(descriptor)
    }
}
