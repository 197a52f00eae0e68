/*
 * Cancels the stage's coroutine scope, then restarts playlist loading for the given URL.
 */
package app.telemetry

import kotlinx.coroutines.cancel

internal class FetchTimeoutAction(
    private val owner: VideoStage,
    private val stageUrl: StageUrl
) : () -> Unit {
    override fun invoke() {
        owner.videoStageScope.cancel()
        owner.startPlaylistLoad(stageUrl)
    }
}
