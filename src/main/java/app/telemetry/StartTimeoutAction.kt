package app.telemetry

/**
 * Fires when the first frame did not show within the stage's start timeout.
 */
internal class StartTimeoutAction(private val owner: VideoStage) : () -> Unit {
    override fun invoke() {
        owner.handlePlaybackError(
            ElapsedClock.now(),
            PlaybackState.LOADING,
            owner.videoStageParams.startTimeoutMs
        )
    }
}
