package app.telemetry

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.ReferenceArraySerializer

/**
 * Serializer for [VideoSDK]
 */
internal object VideoSdkSerializer : GeneratedSerializer<VideoSDK> {
    /**
     * Element order defines the indices 0 to 4 used in deserialize and childSerializers;
     * reordering either breaks decoding.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dranenor.speedtestmobilereports.model.VideoSDK", this, 5).apply {
            addElement("userResult", isOptional = true)
            addElement("resolution", isOptional = true)
            addElement("stages", isOptional = true)
            addElement("videos", isOptional = true)
            addElement("error", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        UserResultSerializer.nullable,
        VideoResolutionSdk.serializer().nullable,
        ReferenceArraySerializer(VideoStage2::class, VideoStageSerializer).nullable,
        ReferenceArraySerializer(VideoItem::class, VideoSDKVideosSerializer).nullable,
        VideoErrorSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): VideoSDK {
        val dec = decoder.beginStructure(descriptor)
        var userResult: UserResult? = null
        var resolution: VideoResolutionSdk? = null
        var stages: Array<VideoStage2>? = null
        var videos: Array<VideoItem>? = null
        var error: VideoErrorSdk? = null
        // In sequential mode the format guarantees every element in index order, so no index loop
        // is needed.
        if (dec.decodeSequentially()) { // sequential decoding protocol
            userResult = dec.decodeNullableSerializableElement(descriptor, 0, UserResultSerializer, userResult)
            resolution = dec.decodeNullableSerializableElement(descriptor, 1, VideoResolutionSdk.serializer(), resolution)
            stages = dec.decodeNullableSerializableElement(descriptor, 2, ReferenceArraySerializer(VideoStage2::class, VideoStageSerializer), stages)
            videos = dec.decodeNullableSerializableElement(descriptor, 3, ReferenceArraySerializer(VideoItem::class, VideoSDKVideosSerializer), videos)
            error = dec.decodeNullableSerializableElement(descriptor, 4, VideoErrorSerializer, error)
        } else {
            loop@
            while (true) {
                // In indexed mode elements can arrive in any order or be absent. Absent elements
                // stay null because all are optional.
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> userResult = dec.decodeNullableSerializableElement(descriptor, 0, UserResultSerializer, userResult)
                    1 -> resolution = dec.decodeNullableSerializableElement(descriptor, 1, VideoResolutionSdk.serializer(), resolution)
                    2 -> stages = dec.decodeNullableSerializableElement(descriptor, 2, ReferenceArraySerializer(VideoStage2::class, VideoStageSerializer), stages)
                    3 -> videos = dec.decodeNullableSerializableElement(descriptor, 3, ReferenceArraySerializer(VideoItem::class, VideoSDKVideosSerializer), videos)
                    4 -> error = dec.decodeNullableSerializableElement(descriptor, 4, VideoErrorSerializer, error)
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure must follow all reads so the decoder can finish the structure before the
        // object is built.
        dec.endStructure(descriptor)
        return VideoSDK(userResult, resolution, stages, videos, error)
    }

    override fun serialize(encoder: Encoder, value: VideoSDK) {
        val output = encoder.beginStructure(descriptor)
        // Field writing is delegated to VideoSDK.write, which is given the same descriptor so its
        // indices stay aligned with deserialize.
        VideoSDK.write(value, output, descriptor as PluginGeneratedSerialDescriptor)
        output.endStructure(descriptor)
    }
}
