/*
 * Holds a video stage's URL selector and resolution-limit flag with hand-written value semantics:
 * two instances are equal exactly when both fields are equal, and the hash is built from the same
 * two fields, so equal instances hash alike.
 */
package app.telemetry

class VideoStageOptions(
    val videoTestStageUrlSelector: UrlSelector,
    val limitAdaptiveVideoResolutionToViewSize: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoStageOptions) return false

        if (videoTestStageUrlSelector != other.videoTestStageUrlSelector) return false
        if (limitAdaptiveVideoResolutionToViewSize != other.limitAdaptiveVideoResolutionToViewSize)
            return false

        return true
    }

    override fun hashCode(): Int {
        var result = videoTestStageUrlSelector.hashCode()
        // The flag adds 1 or 0 after the selector hash is multiplied by 31, e.g. a selector hash
        // of 5 with true gives 156.
        result = 31 * result + if (limitAdaptiveVideoResolutionToViewSize) 1 else 0
        return result
    }

    override fun toString(): String {
        return "Options(" +
            "videoTestStageUrlSelector=$videoTestStageUrlSelector, " +
            "limitAdaptiveVideoResolutionToViewSize=$limitAdaptiveVideoResolutionToViewSize" +
            ")"
    }
}
