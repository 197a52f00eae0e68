package app.telemetry

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object VideoStageTypeSerializer : KSerializer<ScalingMode> {
    /**
     * A stage type is written as its ScalingMode name ("adaptive" or "fixed"), as an enum value
     * is in JSON.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "com.dranenor.speedtestmobilereports.model.VideoStage.Type",
        PrimitiveKind.STRING
    )

    override fun serialize(encoder: Encoder, value: ScalingMode) {
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): ScalingMode {
        // A name that is not a ScalingMode throws IllegalArgumentException.
        return ScalingMode.valueOf(decoder.decodeString())
    }
}
