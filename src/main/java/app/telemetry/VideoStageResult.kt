package app.telemetry

import android.net.Uri

/**
 * Equality and hash use only stageType, videoName and url, so results for the same stage, video
 * and url collide in sets and maps even when every metric differs.
 */
class VideoStageResult(
    val stageType: StageType,
    val videoName: String,
    val url: StageUrl
) {
    /** When the stage started. */
    var startTime: Long = 0
    /** Time from the stage start until its playlist load began. */
    var timeToPlaylistLoadMs: Long = 0
    /** When the player was attached and the playlist began to load. */
    var loadTime: Long = 0
    /** When the first frame showed. */
    var firstFrameTime: Long? = null
    /** Time to first frame, from loadTime. */
    var timeToFirstFrameMs: Long? = null
    /** Time from the first frame to the end of the stage. */
    var elapsedMs: Long? = null
    /** When the stage ended. */
    var endTime: Long = 0
    var finalAvgBitrate: Int? = null
    /** Player events, by the time they arrived. */
    val playerEvents: MutableList<Pair<Long, PlayerEvent>> = ArrayList()
    /** Events the stage reported to its listener, by the time they were posted. */
    val videoEvents: MutableList<Pair<Long, BaseVideoEvent>> = ArrayList()
    /** Access log records; this player keeps none. */
    val accessLogRecords: MutableList<Pair<Long, Iterable<Any>>> = ArrayList()
    /** Player height at the first frame. */
    var playerHeight: Int = 0
    /** Player width at the first frame. */
    var playerWidth: Int = 0
    /** Bitrate of the highest rendition the player size fits. */
    var maxExpectedBitrate: Int = 0
    /** Play time in ms per rendition bitrate. */
    val renditionPlayTimes: MutableMap<Int, Long> = LinkedHashMap()
    /** Whether the stage met its advance criteria. */
    var advanceCriteriaMet: Boolean = false
    var isComplete: Boolean = false
    /** Share of play time (percent) at or above the expected rendition. */
    var renditionPercentage: Int = 0
    /** Stall time as a percentage of elapsed time. */
    var stallPercentage: Float? = null
    /** Stall time over non-stalled time. */
    var stallRatio: Float? = null
    /** Number of rendition changes. */
    var renditionShifts: Int = 0
    /** Total stall time in ms. */
    var stallMs: Long = 0
    /** Start, end, highest and majority rendition bitrates. */
    var startBitrate: Int = 0
    var endBitrate: Int = 0
    var maxBitrate: Int = 0
    var majorityBitrate: Int = 0
    /** Start, end, highest and majority rendition names. */
    var startRendition: String? = null
    var endRendition: String? = null
    var maxRendition: String? = null
    var majorityRendition: String? = null
    /** Play-time weighted mean of the rendition bitrates. */
    var meanIndicatedBitrate: Int? = null
    /** The timeout that ended the stage, if one did. */
    var timeoutState: PlaybackState? = null
    var playerError: PlaybackError? = null
    /** Address of the URL's host and how long looking it up took. */
    var hostAddress: String? = null
    var domainLookupTimeMs: Long = 0
    /** The URL the playlist was finally served from. */
    var playlistUrl: String? = null

    /**
     * The stage URL as played, before any redirect.
     */
    val originalUrl: Uri
        get() = Uri.parse(url.url)

    /**
     * True only when the stage type is an AdaptiveStage.
     */
    val isAdaptive: Boolean
        get() = stageType is AdaptiveStage

    override fun hashCode(): Int {
        return 31 * (stageType.hashCode() * 31 + this.videoName.hashCode()) + this.url.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is VideoStageResult) {
            return false
        } else {
            if (this.stageType != (other as VideoStageResult).stageType) {
                return false
            } else if (this.videoName != other.videoName) {
                return false
            } else {
                return this.url == other.url
            }
        }
    }

    override fun toString(): String {
        return "VideoStageResult(stageType=" + this.stageType + ", videoName=" + this.videoName + ", url=" + this.url + ")"
    }
}
