/*
 * Converts VideoSdk to and from any kotlinx.serialization format as a structure of five nullable
 * fields: userResult, resolution, stages, videos and error. Both directions address the fields by
 * descriptor index. The two array fields go through ArraySerializer wrappers built once around
 * their element serializers. Decoding accepts sequential input or keyed input in any order. Fields
 * missing from the input stay null and go to the VideoSdk constructor in descriptor order.
 */
package app.telemetry

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for [VideoSdk]
 */
@OptIn(ExperimentalSerializationApi::class)
internal object VideoSdkSerializer : KSerializer<VideoSdk> {
    /**
     * Built once and reused for both directions. ArraySerializer takes the element class so it can
     * create typed arrays, and its descriptor also feeds the element entries below.
     */
    private val stagesSerializer = ArraySerializer(VideoStageReport::class, VideoStageSerializer)
    private val videosSerializer = ArraySerializer(VideoItem::class, VideoSDKVideosSerializer)

    /**
     * Element order defines the indices 0 to 4 used in deserialize and serialize; reordering
     * either breaks decoding. Every element is optional.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.dranenor.speedtestmobilereports.model.VideoSDK") {
            element("userResult", UserResult.serializer().nullable.descriptor, isOptional = true)
            element("resolution", VideoResolutionSdk.serializer().nullable.descriptor, isOptional = true)
            element("stages", stagesSerializer.nullable.descriptor, isOptional = true)
            element("videos", videosSerializer.nullable.descriptor, isOptional = true)
            element("error", VideoErrorSdk.serializer().nullable.descriptor, isOptional = true)
        }

    override fun deserialize(decoder: Decoder): VideoSdk {
        // Every field starts as null, so a field absent from the input reaches VideoSdk as null.
        val dec = decoder.beginStructure(descriptor)
        var userResult: UserResult? = null
        var resolution: VideoResolutionSdk? = null
        var stages: Array<VideoStageReport>? = null
        var videos: Array<VideoItem>? = null
        var error: VideoErrorSdk? = null
        // A format that decodes sequentially supplies all five elements in descriptor order, so
        // each index is read once without asking which one comes next.
        if (dec.decodeSequentially()) { // sequential decoding protocol
            userResult = dec.decodeNullableSerializableElement(descriptor, 0, UserResult.serializer(), userResult)
            resolution = dec.decodeNullableSerializableElement(descriptor, 1, VideoResolutionSdk.serializer(), resolution)
            stages = dec.decodeNullableSerializableElement(descriptor, 2, stagesSerializer, stages)
            videos = dec.decodeNullableSerializableElement(descriptor, 3, videosSerializer, videos)
            error = dec.decodeNullableSerializableElement(descriptor, 4, VideoErrorSdk.serializer(), error)
        } else {
            loop@
            while (true) {
                // Keyed formats hand back indices in input order until DECODE_DONE. A repeated key
                // is decoded again with the earlier value passed in as the previous one. Any index
                // outside 0 to 4 throws unknownFieldException.
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> userResult = dec.decodeNullableSerializableElement(descriptor, 0, UserResult.serializer(), userResult)
                    1 -> resolution = dec.decodeNullableSerializableElement(descriptor, 1, VideoResolutionSdk.serializer(), resolution)
                    2 -> stages = dec.decodeNullableSerializableElement(descriptor, 2, stagesSerializer, stages)
                    3 -> videos = dec.decodeNullableSerializableElement(descriptor, 3, videosSerializer, videos)
                    4 -> error = dec.decodeNullableSerializableElement(descriptor, 4, VideoErrorSdk.serializer(), error)
                    else -> throw unknownFieldException(index)
                }
            }
        }
        // Finishes the structure opened by beginStructure after the last element is read and
        // before the object is built.
        dec.endStructure(descriptor)
        return VideoSdk(userResult, resolution, stages, videos, error)
    }

    /**
     * An element holding its default, null, is left out unless the format asks for defaults.
     */
    override fun serialize(encoder: Encoder, value: VideoSdk) {
        val output = encoder.beginStructure(descriptor)
        // Example: with userResult null and a format that does not encode defaults, element 0 is
        // left out entirely rather than written as null.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.userResult != null) {
            output.encodeNullableSerializableElement(descriptor, 0, UserResult.serializer(), value.userResult)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.resolution != null) {
            output.encodeNullableSerializableElement(descriptor, 1, VideoResolutionSdk.serializer(), value.resolution)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.stages != null) {
            output.encodeNullableSerializableElement(descriptor, 2, stagesSerializer, value.stages)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.videos != null) {
            output.encodeNullableSerializableElement(descriptor, 3, videosSerializer, value.videos)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.error != null) {
            output.encodeNullableSerializableElement(descriptor, 4, VideoErrorSdk.serializer(), value.error)
        }
        // Closes the structure opened above, even when every field was skipped.
        output.endStructure(descriptor)
    }
}
