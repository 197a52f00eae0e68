/*
 * When invoked, reports a playback error at the current elapsed time with the stored timeout.
 */
package app.telemetry

internal class StallTimeoutAction(
    private val owner: VideoStage,
    private val timeoutMs: Long,
) : () -> Unit {
    override fun invoke() {
        owner.handlePlaybackError(ElapsedClock.now(), PlaybackState.PLAYBACK, timeoutMs)
    }
}
