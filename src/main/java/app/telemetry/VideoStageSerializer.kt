/*
 * Converts VideoStageReport to and from any kotlinx.serialization format by hand, through one
 * descriptor whose 22 elements are indexed 0 to 21. Decoding fills nullable local variables either
 * in a single fixed-order pass or by looping over the indices the decoder reports. It records in a
 * bitmask which indices were seen, then checks that type was present before building the report.
 * Encoding writes type first and then each optional element in index order, skipping nulls unless
 * the format requests defaults. The two array serializers are shared fields, so both directions
 * and the descriptor use the same instances for events and the access log.
 */
package app.telemetry

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for [VideoStageReport]. Only `type` is required; all other elements are optional.
 */
@OptIn(ExperimentalSerializationApi::class)
object VideoStageSerializer : KSerializer<VideoStageReport> {
    /**
     * Built once and reused by the descriptor, deserialize and serialize; ArraySerializer is given
     * the element class so that decoding produces a typed Array<PlaybackEvent>.
     */
    private val eventsSerializer = ArraySerializer(PlaybackEvent::class, PlaybackEvent.serializer())
    /**
     * The same arrangement, for the AccessLogEntry array at element index 13.
     */
    private val accessLogSerializer = ArraySerializer(AccessLogEntry::class, AccessLogEntry.serializer())

    /**
     * The serial name and element order are part of the wire contract: element indices 0 to 21
     * here must match the index arguments in deserialize and serialize.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.dranenor.speedtestmobilereports.model.VideoStage"
    ) {
        // Index 0 is the only element not marked isOptional, so it is the one a format treats as
        // required; its descriptor and its decoding both come from VideoStageTypeSerializer, whose
        // result deserialize stores as a ScalingMode.
        element("type", VideoStageTypeSerializer.descriptor)
        // Every optional element uses a nullable descriptor, so the input may either omit the key
        // or give an explicit null; each descriptor here must match the serializer used for the
        // same index in deserialize and serialize.
        element("url", VideoStageReportUrl.serializer().nullable.descriptor, isOptional = true)
        element("colo", String.serializer().nullable.descriptor, isOptional = true)
        element("hostAddress", String.serializer().nullable.descriptor, isOptional = true)
        element("dnsLookupTimeMs", Int.serializer().nullable.descriptor, isOptional = true)
        element("elapsedMs", Int.serializer().nullable.descriptor, isOptional = true)
        element("timeToFirstFrameMs", Int.serializer().nullable.descriptor, isOptional = true)
        element("stallMs", Int.serializer().nullable.descriptor, isOptional = true)
        // stallRatio and stallPercentage, at indices 8 and 9, are the only Float elements; both
        // directions use Float.serializer() for them, so changing the type on one side alone would
        // disagree with this descriptor.
        element("stallRatio", Float.serializer().nullable.descriptor, isOptional = true)
        element("stallPercentage", Float.serializer().nullable.descriptor, isOptional = true)
        element("advanceCriteriaMet", Boolean.serializer().nullable.descriptor, isOptional = true)
        element("meanBitrate", Int.serializer().nullable.descriptor, isOptional = true)
        // Index 12 takes the nullable form of the shared events serializer's descriptor, matching
        // the instance that deserialize reads with and serialize writes with.
        element("events", eventsSerializer.nullable.descriptor, isOptional = true)
        element("avPlayerAccessLog", accessLogSerializer.nullable.descriptor, isOptional = true)
        // Index 14 uses PlaybackError's own serializer; with the nullable descriptor, an explicit
        // null and an absent key both leave error as null.
        element("error", PlaybackError.serializer().nullable.descriptor, isOptional = true)
        element("video", String.serializer().nullable.descriptor, isOptional = true)
        element("rendition", String.serializer().nullable.descriptor, isOptional = true)
        element("meanIndicatedBitrate", Int.serializer().nullable.descriptor, isOptional = true)
        element("renditionShifts", Int.serializer().nullable.descriptor, isOptional = true)
        element("startRendition", String.serializer().nullable.descriptor, isOptional = true)
        element("endRendition", String.serializer().nullable.descriptor, isOptional = true)
        // Index 21 is the last element; adding one means a new bit 0x400000 in deserialize, a new
        // read in the sequential path, a new branch in the indexed loop and a new guarded write in
        // serialize.
        element("majorityRendition", String.serializer().nullable.descriptor, isOptional = true)
    }

    /**
     * Builds a VideoStageReport from either a sequential or an indexed stream, recording in a bitmask
     * which elements were actually read.
     */
    override fun deserialize(decoder: Decoder): VideoStageReport {
        // Every element read goes through this composite decoder, and it must be closed by the
        // endStructure call that follows both decoding paths.
        val composite = decoder.beginStructure(descriptor)
        // Bit i is set when element i was decoded, e.g. reading only type and colo gives 0x1 or
        // 0x4 = 0x5; it tells an absent type from a present one.
        var bitMask0 = 0

        // All locals start as null; in the indexed loop each one is passed back as the previous
        // value, and the decoder decides what a repeated index does with it.
        var type: ScalingMode? = null
        var url: VideoStageReportUrl? = null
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

        // This is true only when the decoder promises that every element arrives in descriptor
        // order with none missing; decoders that return false use the index loop below instead.
        if (composite.decodeSequentially()) {
            // In this path each element is read exactly once, so null is passed as the previous
            // value for each one.
            type = composite.decodeSerializableElement(
                descriptor, 0, VideoStageTypeSerializer, null
            )
            bitMask0 = bitMask0 or 0x1
            url = composite.decodeNullableSerializableElement(
                descriptor, 1, VideoStageReportUrl.serializer(), null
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
            // Reads index 12 with the same shared array serializer that serialize writes with, so
            // the element class and the element serializer agree in both directions.
            events = composite.decodeNullableSerializableElement(
                descriptor, 12, eventsSerializer, null
            )
            bitMask0 = bitMask0 or 0x1000
            avPlayerAccessLog = composite.decodeNullableSerializableElement(
                descriptor, 13, accessLogSerializer, null
            )
            bitMask0 = bitMask0 or 0x2000
            error = composite.decodeNullableSerializableElement(
                descriptor, 14, PlaybackError.serializer(), null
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
            // By this point all 22 bits are set, giving bitMask0 == 0x3FFFFF, because the
            // sequential path reads every element even when its value is null.
            bitMask0 = bitMask0 or 0x200000
        } else {
            // The loop runs until the decoder reports DECODE_DONE; indices come in input order,
            // and an index that never appears leaves its variable null and its bit clear.
            var done = false
            while (!done) {
                // Maps the next input entry to a descriptor index; any value that is neither
                // DECODE_DONE nor 0 to 21 falls through to the else branch and throws.
                val idx = composite.decodeElementIndex(descriptor)
                when (idx) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    // Key order does not change the result, e.g. input giving url then type visits
                    // 1 then 0, and bitMask0 goes from 0x2 to 0x3.
                    0 -> {
                        // Passing the current type as the previous value only matters when the
                        // input repeats index 0.
                        type = composite.decodeSerializableElement(
                            descriptor, 0, VideoStageTypeSerializer, type
                        )
                        bitMask0 = bitMask0 or 0x1
                    }
                    1 -> {
                        url = composite.decodeNullableSerializableElement(
                            descriptor, 1, VideoStageReportUrl.serializer(), url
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
                            descriptor, 12, eventsSerializer, events
                        )
                        bitMask0 = bitMask0 or 0x1000
                    }
                    13 -> {
                        avPlayerAccessLog = composite.decodeNullableSerializableElement(
                            descriptor, 13, accessLogSerializer, avPlayerAccessLog
                        )
                        bitMask0 = bitMask0 or 0x2000
                    }
                    14 -> {
                        error = composite.decodeNullableSerializableElement(
                            descriptor, 14, PlaybackError.serializer(), error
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
                        // Index 21 sets bit 21, 0x200000, the highest bit this mask uses; a wider
                        // descriptor would need bits beyond it.
                        bitMask0 = bitMask0 or 0x200000
                    }
                    else -> throw unknownFieldException(idx)
                }
            }
        }

        // Runs after either path so the decoder can finish reading the structure before the
        // required-element check looks at the mask.
        composite.endStructure(descriptor)
        // Missing optional elements stay null; a missing type is reported.
        checkRequiredElements(descriptor, bitMask0, 0x1)
        // type!! relies on the check above having been given 0x1, the bit for type; every other
        // field is passed as read, which is null where its element was absent or explicitly null.
        return VideoStageReport(
            type = type!!,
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
     * type is always written; every other element is left out while it holds its default, null,
     * unless the format asks for defaults.
     */
    override fun serialize(encoder: Encoder, value: VideoStageReport) {
        // Mirrors deserialize, using the same descriptor and the same indices; the endStructure at
        // the end must close what this call opens.
        val composite = encoder.beginStructure(descriptor)
        // Written unconditionally because it is the one required element, so a report with only
        // type set encodes as a structure holding that single element.
        composite.encodeSerializableElement(descriptor, 0, VideoStageTypeSerializer, value.type)
        // A null url is written only when shouldEncodeElementDefault returns true for index 1;
        // otherwise nothing is written, and decoding later leaves url null through the absent-key
        // route. A non-null url is written under either setting.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.url != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, VideoStageReportUrl.serializer(), value.url)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.colo != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.colo)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.hostAddress != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.hostAddress)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.dnsLookupTimeMs != null) {
            // A dnsLookupTimeMs of 0 is not null, so it is always written; only null counts as the
            // default that may be skipped.
            composite.encodeNullableSerializableElement(descriptor, 4, Int.serializer(), value.dnsLookupTimeMs)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.elapsedMs != null) {
            composite.encodeNullableSerializableElement(descriptor, 5, Int.serializer(), value.elapsedMs)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.timeToFirstFrameMs != null) {
            composite.encodeNullableSerializableElement(descriptor, 6, Int.serializer(), value.timeToFirstFrameMs)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.stallMs != null) {
            composite.encodeNullableSerializableElement(descriptor, 7, Int.serializer(), value.stallMs)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.stallRatio != null) {
            composite.encodeNullableSerializableElement(descriptor, 8, Float.serializer(), value.stallRatio)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 9) || value.stallPercentage != null) {
            composite.encodeNullableSerializableElement(descriptor, 9, Float.serializer(), value.stallPercentage)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 10) || value.advanceCriteriaMet != null) {
            composite.encodeNullableSerializableElement(descriptor, 10, Boolean.serializer(), value.advanceCriteriaMet)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 11) || value.meanBitrate != null) {
            composite.encodeNullableSerializableElement(descriptor, 11, Int.serializer(), value.meanBitrate)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 12) || value.events != null) {
            // An empty events array is not null and is written; only a null array is dropped.
            composite.encodeNullableSerializableElement(descriptor, 12, eventsSerializer, value.events)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 13) || value.avPlayerAccessLog != null) {
            composite.encodeNullableSerializableElement(descriptor, 13, accessLogSerializer, value.avPlayerAccessLog)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 14) || value.error != null) {
            composite.encodeNullableSerializableElement(descriptor, 14, PlaybackError.serializer(), value.error)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 15) || value.video != null) {
            composite.encodeNullableSerializableElement(descriptor, 15, String.serializer(), value.video)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 16) || value.rendition != null) {
            composite.encodeNullableSerializableElement(descriptor, 16, String.serializer(), value.rendition)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 17) || value.meanIndicatedBitrate != null) {
            composite.encodeNullableSerializableElement(descriptor, 17, Int.serializer(), value.meanIndicatedBitrate)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 18) || value.renditionShifts != null) {
            composite.encodeNullableSerializableElement(descriptor, 18, Int.serializer(), value.renditionShifts)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 19) || value.startRendition != null) {
            composite.encodeNullableSerializableElement(descriptor, 19, String.serializer(), value.startRendition)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 20) || value.endRendition != null) {
            composite.encodeNullableSerializableElement(descriptor, 20, String.serializer(), value.endRendition)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 21) || value.majorityRendition != null) {
            // Each guard tests its own index, so whatever is written always follows descriptor
            // order.
            composite.encodeNullableSerializableElement(descriptor, 21, String.serializer(), value.majorityRendition)
        }
        // Closes the structure, and is needed even when type was the only element written.
        composite.endStructure(descriptor)
    }
}
