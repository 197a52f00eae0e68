/*
 * Converts Date values to and from fixed-layout UTC timestamp strings for kotlinx.serialization,
 * with one formatter per thread shared by both directions.
 */
package com.dranenor.speedtest.sdk.internal

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Encodes dates as strings like "2024-01-02T03:04:05.678Z"; the 'Z' is a literal and the time
 * is formatted in UTC.
 */
object DateSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DateSerializer", PrimitiveKind.STRING)

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance instead of sharing
     * one.
     */
    private val formatter = object : ThreadLocal<DateFormat>() {
        override fun initialValue(): DateFormat {
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
        }
    }

    override fun deserialize(decoder: Decoder): Date {
        // Input must match the pattern exactly and end in a literal Z; a string with an offset
        // such as +02:00 makes parse throw ParseException.
        return checkNotNull(formatter.get()).parse(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, obj: Date) {
        encoder.encodeString(checkNotNull(formatter.get()).format(obj))
    }
}
