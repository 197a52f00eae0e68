/*
 * Serializes VideoSuberror by hand with kotlinx.serialization, as a structure with one optional
 * nullable field, message. Decoding supports both the sequential protocol and the index-driven
 * one. Encoding writes the field only when it is non-null or the format asks for defaults.
 */
package app.telemetry

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

object VideoErrorSdkSuberrorsSerializer : KSerializer<VideoSuberror> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.dranenor.speedtestmobilereports.model.VideoErrorSdkSuberrors") {
        element("message", String.serializer().nullable.descriptor, isOptional = true)
    }

    override fun deserialize(decoder: Decoder): VideoSuberror = decoder.decodeStructure(descriptor) {
        var message: String? = null

        // Sequential formats give elements in descriptor order without indices, so element 0 is
        // read directly.
        if (decodeSequentially()) { // sequential decoding protocol
            message = decodeNullableSerializableElement(
                descriptor, 0, String.serializer().nullable
            )

        } else loop@ while (true) {
            when (val i = decodeElementIndex(descriptor)) {
                // If message never appears, it stays null and the result carries a null message.
                CompositeDecoder.DECODE_DONE -> break@loop

                // A repeated message key overwrites the earlier value; any other index fails as an
                // unknown field.
                0 -> message = decodeNullableSerializableElement(
                    descriptor, 0, String.serializer().nullable, message
                )

                else -> throw unknownFieldException(i)
            }
        }

        VideoSuberror(message)
    }

    override fun serialize(encoder: Encoder, value: VideoSuberror) =
        encoder.encodeStructure(descriptor) {
            // With a null message and defaults not required, the element is omitted from the
            // output entirely.
            if (shouldEncodeElementDefault(descriptor, 0) || value.message != null) {
                encodeNullableSerializableElement(
                    descriptor, 0, String.serializer().nullable, value.message
                )
            }
        }
}
