package app.telemetry

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves the stage URL's host (recording its address and lookup time), then stops the start
 * timeout and loads the playlist. The load goes ahead when the lookup fails: the player then
 * reports the error.
 */
internal suspend fun runStageFetch(stage: VideoStage, stageUrl: StageUrl) {
    val host = Uri.parse(stageUrl.url).host
    if (host != null) {
        val lookupStart = ElapsedClock.now()
        val address = withContext(Dispatchers.IO) { stage.videoUrlDnsResolver.resolve(host) }
        if (address != null) {
            stage.videoStageResult.hostAddress = address.hostAddress
            stage.videoStageResult.domainLookupTimeMs = ElapsedClock.now() - lookupStart
        }
    }
    stage.fetchTimeoutTimer?.cancel()
    stage.startPlaylistLoad(stageUrl)
}

/**
 * Runs while the player plays: records the URL the playlist is finally served from.
 */
internal suspend fun VideoStage.runStageJob(stageUrl: StageUrl) {
    val servedUrl = withContext(Dispatchers.IO) { videoUrlHeaderFetcher.fetch(stageUrl.url) }
    videoStageResult.playlistUrl = servedUrl
}
