package com.dranenor.speedtest.sdk.video

/**
 * Picks, among a stage's URLs, the one it plays from.
 */
interface VideoTestStageUrlSelector {
    fun selectUrl(stage: VideoStageData): AssetUrl
}
