package app.telemetry

internal class ResultDispatcher(
    private val frameSink: VideoStage, private val videoUrl: StageUrl,
) : Function1<BaseStageResult, Unit> {
    override fun invoke(result: BaseStageResult) {
        // Both actions are built on every call, though only one of them runs for a given outcome.
        val frameAction = AttachVideoPlayerAction(frameSink, videoUrl)
        val playerAction = LoadFailureAction(frameSink)
        // The when covers only success and failure; any other outcome subtype does nothing.
        when(result) {
            is Success -> {
                frameAction(result.value as ReportSink)
            }
            is Failure -> {
                playerAction(result.error as MappableResult)
            }
        }
    }
}
