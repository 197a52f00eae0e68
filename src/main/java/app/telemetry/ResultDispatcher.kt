package app.telemetry

internal class ResultDispatcher(
    private val frameSink: VideoStageController, private val videoUrl: VideoUrl,
) : Function1<Outcome<VideoFrame>, Unit> {
    override fun invoke(result: Outcome<VideoFrame>) {
        // Both actions are built on every call, though only one of them runs for a given outcome.
        val frameAction = AttachVideoPlayerAction(frameSink, videoUrl)
        val playerAction = PlaybackStateAction2(frameSink)
        // The when covers only success and failure; any other outcome subtype does nothing.
        when(result) {
            is SuccessOutcome<VideoFrame> -> {
                frameAction(result.value)
            }
            is FailureOutcome -> {
                playerAction(result.value)
            }
        }
    }
}
