package app.telemetry

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object StageConfigSerializer : GeneratedSerializer<StageConfig> {
    /**
     * Nine elements indexed 0 to 8; only renditionName (index 4) is optional. Indexes, seenMask
     * bits and childSerializers must keep this order.
     */
    override val descriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dranenor.speedtest.videosdk.core.config.StageConfig", this, 9).apply {
            addElement("type", false)
            addElement("name", false)
            addElement("displayName", false)
            addElement("videoName", false)
            addElement("renditionName", true)
            addElement("advancePercentage", false)
            addElement("durationMs", false)
            addElement("startTimeoutMs", false)
            addElement("timeoutMs", false)
        }

    override fun deserialize(decoder: Decoder): StageConfig {
        return decoder.decodeStructure(descriptor) {
            var type: String? = null
            var name: String? = null
            var displayName: String? = null
            var videoName: String? = null
            var renditionName: String? = null
            // Numeric defaults of 0 are placeholders until the element is read; seenMask tells the
            // constructor which were actually present.
            var advancePercentage = 0
            var durationMs: Long = 0
            var startTimeoutMs: Long = 0
            var timeoutMs: Long = 0
            var seenMask = 0
            // Sequential mode reads all nine elements in declaration order with no index lookups.
            if (decodeSequentially()) {
                type = decodeStringElement(descriptor, 0)
                // Each element sets bit 1 shl index: type 1, name 2, up to timeoutMs 256; all
                // present gives 511.
                seenMask = seenMask or 1
                name = decodeStringElement(descriptor, 1)
                seenMask = seenMask or 2
                displayName = decodeStringElement(descriptor, 2)
                seenMask = seenMask or 4
                videoName = decodeStringElement(descriptor, 3)
                seenMask = seenMask or 8
                // Nullable decode; an explicit null is kept as null and still marks bit 16 as
                // seen.
                renditionName = decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
                seenMask = seenMask or 16
                advancePercentage = decodeIntElement(descriptor, 5)
                seenMask = seenMask or 32
                durationMs = decodeLongElement(descriptor, 6)
                seenMask = seenMask or 64
                startTimeoutMs = decodeLongElement(descriptor, 7)
                seenMask = seenMask or 128
                timeoutMs = decodeLongElement(descriptor, 8)
                // After this, seenMask is 511, every element marked present.
                seenMask = seenMask or 256
            } else {
                // Decode elements in any order until the end marker
            mainLoop@ while (true) {
                    val elementIndex = decodeElementIndex(descriptor)
                    when {
                        // -1 marks the end of the structure.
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
                            // The previous value is passed in so a repeated key can merge with
                            // what was already decoded.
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
                        else -> throw UnknownFieldException(index = elementIndex)
                    }
                }
            }
            // seen1 lets the constructor reject absent required fields and apply the default for a
            // missing renditionName.
            StageConfig(
                seen1 = seenMask,
                type = type,
                name = name,
                displayName = displayName,
                videoName = videoName,
                renditionName = renditionName,
                advancePercentage = advancePercentage,
                durationMs = durationMs,
                startTimeoutMs = startTimeoutMs,
                timeoutMs = timeoutMs
            )
        }
    }

    override fun serialize(encoder: Encoder, value: StageConfig) {
        val output = encoder.beginStructure(descriptor)
        StageConfig.writeSelf(value, output, descriptor)
        output.endStructure(descriptor)
    }

    /**
     * Order mirrors descriptor indexes; index 4 is the nullable String.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer().nullable,
            Int.serializer(),
            Long.serializer(),
            Long.serializer(),
            Long.serializer()
        )
    }
}
