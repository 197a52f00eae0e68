package com.dranenor.speedtest.sdk.video

/**
 * Whether a stage lets the player adapt the rendition or plays one fixed rendition.
 */
enum class VideoTestStageType {
    adaptive,
    fixed
}
