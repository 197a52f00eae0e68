package app.telemetry

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.GeneratedSerializer

object VideoStageTypeSerializer : GeneratedSerializer<ScalingMode> {
    /**
     * Element order must match ScalingMode ordinals, since values are encoded and decoded by
     * ordinal.
     */
    override val descriptor: SerialDescriptor = EnumDescriptor(
        "com.dranenor.speedtestmobilereports.model.VideoStage.Type",
        2
    ).apply {
        addElement("adaptive", isOptional = false)
        addElement("fixed", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf()

    override fun serialize(encoder: Encoder, value: ScalingMode) {
        encoder.encodeEnum(descriptor, value.ordinal)
    }

    override fun deserialize(decoder: Decoder): ScalingMode {
        // An index outside ScalingMode.values() throws ArrayIndexOutOfBoundsException.
        return ScalingMode.values()[decoder.decodeEnum(descriptor)]
    }
}
