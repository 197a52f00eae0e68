package app.telemetry

import kotlinx.serialization.Serializable

/**
 * One place a stage's playlist can be played from: a server name, its display name and the
 * playlist URL.
 */
@Serializable(with = AssetUrlSerializer::class)
data class StageUrl(
    val name: String,
    val displayName: String,
    val url: String
)
