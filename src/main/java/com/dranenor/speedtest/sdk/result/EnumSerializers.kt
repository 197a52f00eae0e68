package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a ConnectionType as its number; reading an unknown number throws.
 */
object ConnectionTypeSerializer : KSerializer<ConnectionType> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ConnectionType", PrimitiveKind.INT)

    override fun serialize(encoder: Encoder, value: ConnectionType) = encoder.encodeInt(value.value)

    override fun deserialize(decoder: Decoder): ConnectionType = ConnectionType.enumValueOf(decoder.decodeInt())
}

/**
 * Writes a ConnectionThreadingType as its wire string; reading an unknown string throws.
 */
object ConnectionThreadingTypeSerializer : KSerializer<ConnectionThreadingType> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ConnectionThreadingType", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ConnectionThreadingType) = encoder.encodeString(value.value)

    override fun deserialize(decoder: Decoder): ConnectionThreadingType =
        ConnectionThreadingType.enumValueOf(decoder.decodeString())
}

/**
 * Writes a LocationStatus as its wire string; reading an unknown string throws.
 */
object LocationStatusSerializer : KSerializer<LocationStatus> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LocationStatus", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: LocationStatus) = encoder.encodeString(value.value)

    override fun deserialize(decoder: Decoder): LocationStatus = LocationStatus.enumValueOf(decoder.decodeString())
}

/**
 * Writes a CoordinateSource as its number; reading an unknown number throws.
 */
object CoordinateSourceSerializer : KSerializer<CoordinateSource> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("CoordinateSource", PrimitiveKind.INT)

    override fun serialize(encoder: Encoder, value: CoordinateSource) = encoder.encodeInt(value.value)

    override fun deserialize(decoder: Decoder): CoordinateSource = CoordinateSource.enumValueOf(decoder.decodeInt())
}
