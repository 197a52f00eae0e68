package app.telemetry

/**
 * Equality and hash use only stageType, videoName and url, so results for the same stage, video
 * and url collide in sets and maps even when every metric differs.
 */
class VideoStageResult(
    val stageType: SealedReportBase,
    val videoName: String,
    val url: StageUrl
) {
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    var maxSampleCount: Int = 0
    var stallCount: Int = 0
    var playerState: PlayerState? = null
    var droppedFrameCount: Int = 0
    var lastEventType: VideoEventType? = null
    var cancelReason: String? = null
    var loadDurationMs: Long = 0
    var durationMs: Long = 0
    var errorMessage: String? = null
    var totalBytesLoaded: Long = 0
    var bufferingDurationMs: Long = 0
    var startTimestamp: Long? = null
    var endTimestamp: Long? = null
    var downloadDurationMs: Long? = null
    var seekCount: Int = 0
    var bufferingCount: Int = 0
    var cacheFillPercent: Int = 0
    var renditionSwitchCount: Int = 0
    var errorCount: Int = 0
    var completed: Boolean = false
    var timedOut: Boolean = false
    var timeToFirstFrameMs: Long = 0
    var averageFrameRate: Float? = null
    var averageBitrate: Float? = null
    var renditionName: String = ""
    var resolution: String = ""
    /**
     * Starts at zero rather than null, so a result where no latency was measured still reads as 0.
     */
    var latencyMs: Int? = 0
    val additionalMetrics: LinkedHashMap<String, Any> = LinkedHashMap()
    var videoCodec: String = ""
    var audioCodec: String = ""
    val stateUpdates: ArrayList<Any> = ArrayList()
    var assetLoadExtras: List<Any> = ArrayList()
    val frameRateEntries: ArrayList<Any> = ArrayList()

    /**
     * True only when the stage type is an ErrorStageEvent.
     */
    val isCustomStage: Boolean
        get() = stageType is ErrorStageEvent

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
