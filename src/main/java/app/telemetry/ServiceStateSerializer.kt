package app.telemetry

import com.dranenor.speedtestengine.reporting.models.telephony.ServiceStateReport
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder

/**
 * Writes a report model as the JSON object its Value.toJsonString() gives, so kotlinx
 * serialization and the report writers produce the same keys. Report models are only ever sent,
 * never read back, so decoding is refused.
 */
object ServiceStateSerializer : KSerializer<ServiceStateReport> {
    override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

    override fun serialize(encoder: Encoder, value: ServiceStateReport) {
        val jsonEncoder = encoder as? JsonEncoder
            ?: throw SerializationException("ServiceStateReport can only be written as JSON")
        jsonEncoder.encodeJsonElement(Json.parseToJsonElement(value.toJsonString()))
    }

    override fun deserialize(decoder: Decoder): ServiceStateReport {
        throw SerializationException("ServiceStateReport is a write-only report model")
    }
}
