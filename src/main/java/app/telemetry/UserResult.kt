package app.telemetry

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The test's outcome for the user: whether any stage met its criteria, the display name of the
 * last stage that did, and the stall percentage and time to first frame of the adaptive stage.
 */
@Serializable
@SerialName("com.dranenor.speedtestmobilereports.model.UserResult")
data class UserResult(
    val quality: HealthStatus,
    val name: String,
    val stallPercentage: Float? = null,
    val timeToFirstFrameMs: Int? = null
)
