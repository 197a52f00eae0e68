package app.telemetry

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Why a stage's playback ended early, with the messages of its causes.
 */
@Serializable
@SerialName("com.dranenor.speedtestmobilereports.model.PlaybackError")
class PlaybackError(
    val type: PlayerEndReason,
    val message: String,
    val suberrors: Array<VideoSuberror>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaybackError) return false
        return type == other.type && message == other.message &&
            suberrors.contentEquals(other.suberrors)
    }

    override fun hashCode(): Int =
        31 * (31 * type.hashCode() + message.hashCode()) + suberrors.contentHashCode()

    override fun toString(): String =
        "PlaybackError(type=$type, message=$message, suberrors=${suberrors.contentToString()})"
}
