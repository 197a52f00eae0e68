/*
 * Serializable pixel size. swapped exchanges the two sides, so 1920x1080 becomes 1080x1920.
 */
package app.telemetry

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dranenor.speedtest.videosdk.core.config.Resolution")
data class Resolution(
    val widthPx: Int,
    val heightPx: Int
) {
    fun swapped(): Resolution = copy(widthPx = heightPx, heightPx = widthPx)
}
