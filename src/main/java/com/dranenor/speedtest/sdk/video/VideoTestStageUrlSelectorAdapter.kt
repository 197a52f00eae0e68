/*
 * Adapts a public VideoTestStageUrlSelector to the core UrlSelector, converting stage params to
 * VideoStageData and the chosen URL back to a StageUrl.
 */
package com.dranenor.speedtest.sdk.video

import app.telemetry.StageUrl
import app.telemetry.UrlSelector
import app.telemetry.VideoStageParams

data class VideoTestStageUrlSelectorAdapter(private val videoTestStageUrlSelector: VideoTestStageUrlSelector) :
    UrlSelector {
    override fun selectUrl(stage: VideoStageParams): StageUrl {
        return videoTestStageUrlSelector.selectUrl(VideoStageData.from(stage))
            .toVideoAssetUrl()
    }
}
