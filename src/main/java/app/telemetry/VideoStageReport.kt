package app.telemetry

import kotlinx.serialization.Serializable

/**
 * All fields but type default to null so a stage serializes with only what was measured; events
 * and avPlayerAccessLog are arrays, so data-class equality compares them by reference.
 */
@Serializable(with = VideoStageSerializer::class)
data class VideoStageReport (
    var type: ScalingMode,
    var url: VideoStageReportUrl? = null,
    var colo: String? = null,
    var hostAddress: String? = null,
    var dnsLookupTimeMs: Int? = null,
    var elapsedMs: Int? = null,
    var timeToFirstFrameMs: Int? = null,
    var stallMs: Int? = null,
    var stallRatio: Float? = null,
    var stallPercentage: Float? = null,
    var advanceCriteriaMet: Boolean? = null,
    var meanBitrate: Int? = null,
    var events: Array<PlaybackEvent>? = null,
    var avPlayerAccessLog: Array<AccessLogEntry>? = null,
    var error: PlaybackError? = null,
    var video: String? = null,
    var rendition: String? = null,
    var meanIndicatedBitrate: Int? = null,
    var renditionShifts: Int? = null,
    var startRendition: String? = null,
    var endRendition: String? = null,
    var majorityRendition: String? = null
)
