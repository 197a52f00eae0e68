/*
 * Serializes StageConfig with kotlinx.serialization through an explicit descriptor of nine
 * elements. deserialize reads the elements in fixed order when the decoder supports sequential
 * decoding, and in any order otherwise. Each element read sets one bit in seenMask.
 * checkRequiredElements then rejects input that lacks any element other than renditionName, before
 * the non-null assertions build the StageConfig. serialize writes the elements in index order and
 * skips renditionName while it is null, unless the format requests defaults.
 */
package app.telemetry

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure

/**
 * The opt-in covers experimental calls used below, such as decodeSequentially.
 */
@OptIn(ExperimentalSerializationApi::class)
object StageConfigSerializer : KSerializer<StageConfig> {
    /**
     * Nine elements indexed 0 to 8; only renditionName (index 4) is optional. Indexes and seenMask
     * bits must keep this order.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.dranenor.speedtest.videosdk.core.config.StageConfig") {
            element("type", String.serializer().descriptor)
            element("name", String.serializer().descriptor)
            element("displayName", String.serializer().descriptor)
            element("videoName", String.serializer().descriptor)
            // This element is both nullable and optional: input may omit it or give an explicit
            // null, and serialize may leave it out.
            element("renditionName", String.serializer().nullable.descriptor, isOptional = true)
            element("advancePercentage", Int.serializer().descriptor)
            element("durationMs", Long.serializer().descriptor)
            element("startTimeoutMs", Long.serializer().descriptor)
            element("timeoutMs", Long.serializer().descriptor)
        }

    override fun deserialize(decoder: Decoder): StageConfig {
        return decoder.decodeStructure(descriptor) {
            // The strings start as null. The !! assertions below are reached only after
            // checkRequiredElements confirms that each one was read.
            var type: String? = null
            var name: String? = null
            var displayName: String? = null
            var videoName: String? = null
            var renditionName: String? = null
            // Numeric defaults of 0 are placeholders until the element is read; seenMask tells
            // which were actually present.
            var advancePercentage = 0
            var durationMs: Long = 0
            var startTimeoutMs: Long = 0
            var timeoutMs: Long = 0
            // Element n sets bit 2^n, from 1 for type up to 256 for timeoutMs. All nine together
            // give 511.
            var seenMask = 0
            // This branch is taken only when the format guarantees that every element arrives in
            // descriptor order. Each index is then read exactly once, and all nine bits end up
            // set.
            if (decodeSequentially()) {
                type = decodeStringElement(descriptor, 0)
                seenMask = seenMask or 1
                name = decodeStringElement(descriptor, 1)
                seenMask = seenMask or 2
                displayName = decodeStringElement(descriptor, 2)
                seenMask = seenMask or 4
                videoName = decodeStringElement(descriptor, 3)
                seenMask = seenMask or 8
                // null is passed as the previous value because sequential mode reads this element
                // only once.
                renditionName = decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
                seenMask = seenMask or 16
                advancePercentage = decodeIntElement(descriptor, 5)
                seenMask = seenMask or 32
                durationMs = decodeLongElement(descriptor, 6)
                seenMask = seenMask or 64
                startTimeoutMs = decodeLongElement(descriptor, 7)
                seenMask = seenMask or 128
                timeoutMs = decodeLongElement(descriptor, 8)
                seenMask = seenMask or 256
            } else {
                // Decode elements in any order until the end marker
            mainLoop@ while (true) {
                    // Returns the index of the next element present in the input, or -1
                    // (CompositeDecoder.DECODE_DONE) when the structure ends.
                    val elementIndex = decodeElementIndex(descriptor)
                    when {
                        elementIndex == -1 -> break@mainLoop
                        elementIndex == 0 -> {
                            type = decodeStringElement(descriptor, 0)
                            seenMask = seenMask or 1
                        }
                        elementIndex == 1 -> {
                            name = decodeStringElement(descriptor, 1)
                            seenMask = seenMask or 2
                        }
                        elementIndex == 2 -> {
                            displayName = decodeStringElement(descriptor, 2)
                            seenMask = seenMask or 4
                        }
                        elementIndex == 3 -> {
                            videoName = decodeStringElement(descriptor, 3)
                            seenMask = seenMask or 8
                        }
                        elementIndex == 4 -> {
                            // The value read so far is handed over as the previous value, which
                            // matters only if the key appears more than once.
                            renditionName = decodeNullableSerializableElement(descriptor, 4, String.serializer(), renditionName)
                            seenMask = seenMask or 16
                        }
                        elementIndex == 5 -> {
                            advancePercentage = decodeIntElement(descriptor, 5)
                            seenMask = seenMask or 32
                        }
                        elementIndex == 6 -> {
                            durationMs = decodeLongElement(descriptor, 6)
                            seenMask = seenMask or 64
                        }
                        elementIndex == 7 -> {
                            startTimeoutMs = decodeLongElement(descriptor, 7)
                            seenMask = seenMask or 128
                        }
                        elementIndex == 8 -> {
                            timeoutMs = decodeLongElement(descriptor, 8)
                            seenMask = seenMask or 256
                        }
                        else -> throw unknownFieldException(elementIndex)
                    }
                }
            }
            // Every element but renditionName (bit 16) is required; a missing renditionName keeps
            // its default, null.
            checkRequiredElements(descriptor, seenMask, 511 and 16.inv())
            // Reaching this point means every bit except 16 is set, because the required mask is
            // 511 and 16.inv(), which equals 495. So the four !! assertions cannot fail. For
            // example, input without durationMs leaves bit 64 clear, and the check throws before
            // this line. The numbers carry no range check.
            StageConfig(
                type = type!!,
                name = name!!,
                displayName = displayName!!,
                videoName = videoName!!,
                renditionName = renditionName,
                advancePercentage = advancePercentage,
                durationMs = durationMs,
                startTimeoutMs = startTimeoutMs,
                timeoutMs = timeoutMs
            )
        }
    }

    override fun serialize(encoder: Encoder, value: StageConfig) {
        // Every element write must fall between beginStructure and endStructure, and use the same
        // indexes as the descriptor.
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.type)
        output.encodeStringElement(descriptor, 1, value.name)
        output.encodeStringElement(descriptor, 2, value.displayName)
        output.encodeStringElement(descriptor, 3, value.videoName)
        // The optional renditionName is left out while it holds its default, null, unless the
        // format asks for defaults.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.renditionName != null) {
            output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.renditionName)
        }
        // The numeric elements are not optional in the descriptor, so they are written even when
        // zero.
        output.encodeIntElement(descriptor, 5, value.advancePercentage)
        output.encodeLongElement(descriptor, 6, value.durationMs)
        output.encodeLongElement(descriptor, 7, value.startTimeoutMs)
        output.encodeLongElement(descriptor, 8, value.timeoutMs)
        output.endStructure(descriptor)
    }
}
