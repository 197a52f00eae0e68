package app.telemetry

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The video test config: the stages to run, in order, and the videos they play.
 */
@Serializable
@SerialName("com.dranenor.speedtest.videosdk.core.config.VideoConfig")
data class VideoTestConfig(
    val stages: List<StageConfig>,
    val videos: List<VideoConfig>
) {
    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /**
         * The Json the config is read with; keys it does not know are skipped.
         */
        fun json(): Json = json
    }
}
