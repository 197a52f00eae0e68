package app.telemetry

import kotlinx.serialization.Serializable

/**
 * One stage of the test as configured. type is "adaptive" or "fixed"; a fixed stage names the
 * rendition it plays.
 */
@Serializable(with = StageConfigSerializer::class)
data class StageConfig(
    val type: String,
    val name: String,
    val displayName: String,
    val videoName: String,
    val renditionName: String? = null,
    val advancePercentage: Int,
    val durationMs: Long,
    val startTimeoutMs: Long,
    val timeoutMs: Long
)
