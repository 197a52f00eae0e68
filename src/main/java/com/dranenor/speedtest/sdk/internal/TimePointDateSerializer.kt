/*
 * Encodes a Date as a string with millisecond precision and a numeric zone offset, and parses the
 * same pattern back.
 */
package com.dranenor.speedtest.sdk.internal

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TimePointDateSerializer : KSerializer<Date> {
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance. Locale.US keeps
     * digits and symbols the same whatever the device locale.
     */
    private val formatter: ThreadLocal<DateFormat> = object : ThreadLocal<DateFormat>() {
        override fun initialValue(): DateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
    }

    override val descriptor = PrimitiveSerialDescriptor("TimePointDataSerializer",
            PrimitiveKind.STRING)

    /**
     * parse throws ParseException when the text does not match the pattern.
     */
    override fun deserialize(decoder: Decoder): Date =
            checkNotNull(formatter.get()).parse(decoder.decodeString())

    override fun serialize(encoder: Encoder, obj: Date) =
            encoder.encodeString(checkNotNull(formatter.get()).format(obj))
}
