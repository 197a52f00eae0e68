package app.telemetry

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The played URL in a stage report, split into scheme, host and path.
 */
@Serializable
@SerialName("com.dranenor.speedtestmobilereports.model.VideoStage.Url")
data class VideoStageReportUrl(
    val scheme: String? = null,
    val host: String? = null,
    val path: String? = null
)
