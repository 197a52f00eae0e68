package app.telemetry

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.ReferenceArraySerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * Serializer for [VideoStage2]. Only `type` is required; all other elements are optional.
 */
object VideoStageSerializer : GeneratedSerializer<VideoStage2> {

    /**
     * The serial name and element order are part of the wire contract: element indices 0 to 21
     * here must match the order of childSerializers and the index arguments in deserialize, and
     * the count 22 must equal the number of addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.dranenor.speedtestmobilereports.model.VideoStage",
        this,
        22
    ).apply {
        // Only "type" is required; a payload without it fails, while every other element may be
        // absent and stays null.
        addElement("type", isOptional = false)
        addElement("url", isOptional = true)
        addElement("colo", isOptional = true)
        addElement("hostAddress", isOptional = true)
        addElement("dnsLookupTimeMs", isOptional = true)
        addElement("elapsedMs", isOptional = true)
        addElement("timeToFirstFrameMs", isOptional = true)
        addElement("stallMs", isOptional = true)
        addElement("stallRatio", isOptional = true)
        addElement("stallPercentage", isOptional = true)
        addElement("advanceCriteriaMet", isOptional = true)
        addElement("meanBitrate", isOptional = true)
        addElement("events", isOptional = true)
        addElement("avPlayerAccessLog", isOptional = true)
        addElement("error", isOptional = true)
        addElement("video", isOptional = true)
        addElement("rendition", isOptional = true)
        addElement("meanIndicatedBitrate", isOptional = true)
        addElement("renditionShifts", isOptional = true)
        addElement("startRendition", isOptional = true)
        addElement("endRendition", isOptional = true)
        addElement("majorityRendition", isOptional = true)
    }

    /**
     * Entry i must be the serializer for descriptor element i; reordering one list without the
     * other makes elements decode with the wrong serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        VideoStageTypeSerializer,
        StageUrlSerializer.nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        Int.serializer().nullable,
        Int.serializer().nullable,
        Int.serializer().nullable,
        Int.serializer().nullable,
        Float.serializer().nullable,
        Float.serializer().nullable,
        Boolean.serializer().nullable,
        Int.serializer().nullable,
        ReferenceArraySerializer(
            PlaybackEvent::class,
            PlaybackEventSerializer
        ).nullable,
        ReferenceArraySerializer(
            AccessLogEntry::class,
            AccessLogEntrySerializer
        ).nullable,
        PlaybackErrorSerializer.nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        Int.serializer().nullable,
        Int.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable
    )

    /**
     * Builds a VideoStage2 from either a sequential or an indexed stream, recording in a bitmask
     * which elements were actually read.
     */
    override fun deserialize(decoder: Decoder): VideoStage2 {
        val composite = decoder.beginStructure(descriptor)
        // Bit i is set when element i was decoded, e.g. reading only type and colo gives 0x1 or
        // 0x4 = 0x5; the constructor receives it as seen1 to tell absent elements from explicit
        // nulls.
        var bitMask0 = 0

        // Declared nullable even though "type" is required, because it is unset until decoded.
        var type: ScalingMode? = null
        var url: StageUrl2? = null
        var colo: String? = null
        var hostAddress: String? = null
        var dnsLookupTimeMs: Int? = null
        var elapsedMs: Int? = null
        var timeToFirstFrameMs: Int? = null
        var stallMs: Int? = null
        var stallRatio: Float? = null
        var stallPercentage: Float? = null
        var advanceCriteriaMet: Boolean? = null
        var meanBitrate: Int? = null
        var events: Array<PlaybackEvent>? = null
        var avPlayerAccessLog: Array<AccessLogEntry>? = null
        var error: PlaybackError? = null
        var video: String? = null
        var rendition: String? = null
        var meanIndicatedBitrate: Int? = null
        var renditionShifts: Int? = null
        var startRendition: String? = null
        var endRendition: String? = null
        var majorityRendition: String? = null

        // When the format promises all elements in index order, each is read exactly once without
        // asking for indices, so every bit is set and the mask ends as 0x3FFFFF.
        if (composite.decodeSequentially()) {
            // The previous value passed is null because nothing has been read yet in this branch.
            type = composite.decodeSerializableElement(
                descriptor, 0, VideoStageTypeSerializer, null
            )
            bitMask0 = bitMask0 or 0x1
            url = composite.decodeNullableSerializableElement(
                descriptor, 1, StageUrlSerializer, null
            )
            bitMask0 = bitMask0 or 0x2
            colo = composite.decodeNullableSerializableElement(
                descriptor, 2, String.serializer(), null
            )
            bitMask0 = bitMask0 or 0x4
            hostAddress = composite.decodeNullableSerializableElement(
                descriptor, 3, String.serializer(), null
            )
            bitMask0 = bitMask0 or 0x8
            dnsLookupTimeMs = composite.decodeNullableSerializableElement(
                descriptor, 4, Int.serializer(), null
            )
            bitMask0 = bitMask0 or 0x10
            elapsedMs = composite.decodeNullableSerializableElement(
                descriptor, 5, Int.serializer(), null
            )
            bitMask0 = bitMask0 or 0x20
            timeToFirstFrameMs = composite.decodeNullableSerializableElement(
                descriptor, 6, Int.serializer(), null
            )
            bitMask0 = bitMask0 or 0x40
            stallMs = composite.decodeNullableSerializableElement(
                descriptor, 7, Int.serializer(), null
            )
            bitMask0 = bitMask0 or 0x80
            stallRatio = composite.decodeNullableSerializableElement(
                descriptor, 8, Float.serializer(), null
            )
            bitMask0 = bitMask0 or 0x100
            stallPercentage = composite.decodeNullableSerializableElement(
                descriptor, 9, Float.serializer(), null
            )
            bitMask0 = bitMask0 or 0x200
            advanceCriteriaMet = composite.decodeNullableSerializableElement(
                descriptor, 10, Boolean.serializer(), null
            )
            bitMask0 = bitMask0 or 0x400
            meanBitrate = composite.decodeNullableSerializableElement(
                descriptor, 11, Int.serializer(), null
            )
            bitMask0 = bitMask0 or 0x800
            events = composite.decodeNullableSerializableElement(
                descriptor, 12, ReferenceArraySerializer(PlaybackEvent::class, PlaybackEventSerializer), null
            )
            bitMask0 = bitMask0 or 0x1000
            avPlayerAccessLog = composite.decodeNullableSerializableElement(
                descriptor, 13, ReferenceArraySerializer(AccessLogEntry::class, AccessLogEntrySerializer), null
            )
            bitMask0 = bitMask0 or 0x2000
            error = composite.decodeNullableSerializableElement(
                descriptor, 14, PlaybackErrorSerializer, null
            )
            bitMask0 = bitMask0 or 0x4000
            video = composite.decodeNullableSerializableElement(
                descriptor, 15, String.serializer(), null
            )
            bitMask0 = bitMask0 or 0x8000
            rendition = composite.decodeNullableSerializableElement(
                descriptor, 16, String.serializer(), null
            )
            bitMask0 = bitMask0 or 0x10000
            meanIndicatedBitrate = composite.decodeNullableSerializableElement(
                descriptor, 17, Int.serializer(), null
            )
            bitMask0 = bitMask0 or 0x20000
            renditionShifts = composite.decodeNullableSerializableElement(
                descriptor, 18, Int.serializer(), null
            )
            bitMask0 = bitMask0 or 0x40000
            startRendition = composite.decodeNullableSerializableElement(
                descriptor, 19, String.serializer(), null
            )
            bitMask0 = bitMask0 or 0x80000
            endRendition = composite.decodeNullableSerializableElement(
                descriptor, 20, String.serializer(), null
            )
            bitMask0 = bitMask0 or 0x100000
            majorityRendition = composite.decodeNullableSerializableElement(
                descriptor, 21, String.serializer(), null
            )
            bitMask0 = bitMask0 or 0x200000
        } else {
            // Elements may arrive in any order or be skipped; the loop runs until the decoder
            // reports DECODE_DONE.
            var done = false
            while (!done) {
                val idx = composite.decodeElementIndex(descriptor)
                when (idx) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    0 -> {
                        // The current value is passed as the previous value so a repeated element
                        // can be merged or replaced by the serializer.
                        type = composite.decodeSerializableElement(
                            descriptor, 0, VideoStageTypeSerializer, type
                        )
                        bitMask0 = bitMask0 or 0x1
                    }
                    1 -> {
                        url = composite.decodeNullableSerializableElement(
                            descriptor, 1, StageUrlSerializer, url
                        )
                        bitMask0 = bitMask0 or 0x2
                    }
                    2 -> {
                        colo = composite.decodeNullableSerializableElement(
                            descriptor, 2, String.serializer(), colo
                        )
                        bitMask0 = bitMask0 or 0x4
                    }
                    3 -> {
                        hostAddress = composite.decodeNullableSerializableElement(
                            descriptor, 3, String.serializer(), hostAddress
                        )
                        bitMask0 = bitMask0 or 0x8
                    }
                    4 -> {
                        dnsLookupTimeMs = composite.decodeNullableSerializableElement(
                            descriptor, 4, Int.serializer(), dnsLookupTimeMs
                        )
                        bitMask0 = bitMask0 or 0x10
                    }
                    5 -> {
                        elapsedMs = composite.decodeNullableSerializableElement(
                            descriptor, 5, Int.serializer(), elapsedMs
                        )
                        bitMask0 = bitMask0 or 0x20
                    }
                    6 -> {
                        timeToFirstFrameMs = composite.decodeNullableSerializableElement(
                            descriptor, 6, Int.serializer(), timeToFirstFrameMs
                        )
                        bitMask0 = bitMask0 or 0x40
                    }
                    7 -> {
                        stallMs = composite.decodeNullableSerializableElement(
                            descriptor, 7, Int.serializer(), stallMs
                        )
                        bitMask0 = bitMask0 or 0x80
                    }
                    8 -> {
                        stallRatio = composite.decodeNullableSerializableElement(
                            descriptor, 8, Float.serializer(), stallRatio
                        )
                        bitMask0 = bitMask0 or 0x100
                    }
                    9 -> {
                        stallPercentage = composite.decodeNullableSerializableElement(
                            descriptor, 9, Float.serializer(), stallPercentage
                        )
                        bitMask0 = bitMask0 or 0x200
                    }
                    10 -> {
                        advanceCriteriaMet = composite.decodeNullableSerializableElement(
                            descriptor, 10, Boolean.serializer(), advanceCriteriaMet
                        )
                        bitMask0 = bitMask0 or 0x400
                    }
                    11 -> {
                        meanBitrate = composite.decodeNullableSerializableElement(
                            descriptor, 11, Int.serializer(), meanBitrate
                        )
                        bitMask0 = bitMask0 or 0x800
                    }
                    12 -> {
                        events = composite.decodeNullableSerializableElement(
                            descriptor, 12, ReferenceArraySerializer(PlaybackEvent::class, PlaybackEventSerializer), events
                        )
                        bitMask0 = bitMask0 or 0x1000
                    }
                    13 -> {
                        avPlayerAccessLog = composite.decodeNullableSerializableElement(
                            descriptor, 13, ReferenceArraySerializer(AccessLogEntry::class, AccessLogEntrySerializer), avPlayerAccessLog
                        )
                        bitMask0 = bitMask0 or 0x2000
                    }
                    14 -> {
                        error = composite.decodeNullableSerializableElement(
                            descriptor, 14, PlaybackErrorSerializer, error
                        )
                        bitMask0 = bitMask0 or 0x4000
                    }
                    15 -> {
                        video = composite.decodeNullableSerializableElement(
                            descriptor, 15, String.serializer(), video
                        )
                        bitMask0 = bitMask0 or 0x8000
                    }
                    16 -> {
                        rendition = composite.decodeNullableSerializableElement(
                            descriptor, 16, String.serializer(), rendition
                        )
                        bitMask0 = bitMask0 or 0x10000
                    }
                    17 -> {
                        meanIndicatedBitrate = composite.decodeNullableSerializableElement(
                            descriptor, 17, Int.serializer(), meanIndicatedBitrate
                        )
                        bitMask0 = bitMask0 or 0x20000
                    }
                    18 -> {
                        renditionShifts = composite.decodeNullableSerializableElement(
                            descriptor, 18, Int.serializer(), renditionShifts
                        )
                        bitMask0 = bitMask0 or 0x40000
                    }
                    19 -> {
                        startRendition = composite.decodeNullableSerializableElement(
                            descriptor, 19, String.serializer(), startRendition
                        )
                        bitMask0 = bitMask0 or 0x80000
                    }
                    20 -> {
                        endRendition = composite.decodeNullableSerializableElement(
                            descriptor, 20, String.serializer(), endRendition
                        )
                        bitMask0 = bitMask0 or 0x100000
                    }
                    21 -> {
                        majorityRendition = composite.decodeNullableSerializableElement(
                            descriptor, 21, String.serializer(), majorityRendition
                        )
                        bitMask0 = bitMask0 or 0x200000
                    }
                    else -> throw UnknownFieldException(idx)
                }
            }
        }

        // Must be called after all elements are consumed so the decoder can finish the structure
        // before the object is built.
        composite.endStructure(descriptor)
        // Missing optional elements reach the constructor as null with their bit clear; no check
        // for the required bit is made here.
        return VideoStage2(
            seen1 = bitMask0,
            type = type,
            url = url,
            colo = colo,
            hostAddress = hostAddress,
            dnsLookupTimeMs = dnsLookupTimeMs,
            elapsedMs = elapsedMs,
            timeToFirstFrameMs = timeToFirstFrameMs,
            stallMs = stallMs,
            stallRatio = stallRatio,
            stallPercentage = stallPercentage,
            advanceCriteriaMet = advanceCriteriaMet,
            meanBitrate = meanBitrate,
            events = events,
            avPlayerAccessLog = avPlayerAccessLog,
            error = error,
            video = video,
            rendition = rendition,
            meanIndicatedBitrate = meanIndicatedBitrate,
            renditionShifts = renditionShifts,
            startRendition = startRendition,
            endRendition = endRendition,
            majorityRendition = majorityRendition
        )
    }

    /**
     * Writing the fields is delegated to VideoStage2.write, which must use this same descriptor so
     * indices line up.
     */
    override fun serialize(encoder: Encoder, value: VideoStage2) {
        val composite = encoder.beginStructure(descriptor)
        VideoStage2.write(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
