package com.dranenor.speedtest.sdk.result

import app.telemetry.ByteBufferCopier
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * A location of the device (the "location" section of a result), as handed to the native engine.
 *
 * @property timestamp when the fix was taken
 * @property ageMillis how old the fix was when it was handed over
 * @property altitude metres above the WGS84 ellipsoid
 * @property verticalAccuracy metres
 * @property accuracy horizontal accuracy in metres
 * @property course bearing in degrees
 * @property courseAccuracy degrees
 * @property tz the device's time zone id
 * @property offset the device's offset from UTC in seconds
 * @property speed metres per second
 */
@Serializable
data class Location(
    @Serializable(with = TimestampSerializer::class)
    var timestamp: ZonedDateTime,
    var ageMillis: Int?,
    var altitude: Double,
    var verticalAccuracy: Double,
    @SerialName("coordSrc")
    var coordinateSource: CoordinateSource,
    var latitude: Double,
    var longitude: Double,
    var accuracy: Double,
    var course: Double,
    var courseAccuracy: Double,
    var tz: String?,
    var offset: Int?,
    var speed: Double?,
    var locationStatus: LocationStatus,
) {
    fun toJson(): ByteBuffer {
        val buffer = StandardCharsets.UTF_8.encode(toJsonString())
        val result = ByteBuffer.allocateDirect(buffer.limit())
        ByteBufferCopier.copy(buffer, result, buffer.array(), 0)
        return result
    }

    fun toJsonString(): String = jsonEncoder.encodeToString(serializer(), this)

    companion object {
        private val jsonEncoder = Json {
            encodeDefaults = true
        }
    }
}

/**
 * Writes a timestamp as "2021-03-04T05:06:07.123+0000", the form SpeedtestResultConversionUtil reads
 * back.
 */
internal object TimestampSerializer : KSerializer<ZonedDateTime> {
    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Timestamp", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ZonedDateTime) = encoder.encodeString(formatter.format(value))

    override fun deserialize(decoder: Decoder): ZonedDateTime = ZonedDateTime.parse(decoder.decodeString(), formatter)
}
