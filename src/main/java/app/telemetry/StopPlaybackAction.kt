package app.telemetry

/**
 * Stops its owner's playback when invoked.
 */
internal class StopPlaybackAction(
    private val owner: VideoStage,
) : () -> Unit {
    override fun invoke() {
        owner.stopPlayback()
    }
}
