package com.dranenor.speedtest.sdk.video

import com.dranenor.speedtest.sdk.handler.TestHandlerBase

/**
 * Plays every stage of a video test from the same server where it can: the first stage takes
 * its first URL, later stages the URL with the name chosen before (or their first URL when they
 * have none by that name). As a test handler it starts afresh with each video test.
 */
class DefaultVideoTestStageUrlSelector : TestHandlerBase(), VideoTestStageUrlSelector {
    @Volatile
    private var chosenName: String? = null

    override fun selectUrl(stage: VideoStageData): AssetUrl {
        val url = stage.urls.firstOrNull { it.name == chosenName } ?: stage.urls.first()
        chosenName = url.name
        return url
    }

    override fun onVideoTestStarted() {
        chosenName = null
    }
}
