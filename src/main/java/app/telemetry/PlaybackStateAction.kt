package app.telemetry

internal class PlaybackStateAction(
    private val owner: VideoStage,
    private val timeMillis: Long,
) : () -> Unit {
    override fun invoke() {
        // Reports a playback-state error with the current elapsed time and the captured time.
        owner.handlePlaybackError(ElapsedClock.now(), PlaybackState.PLAYBACK, timeMillis)
    }
}
