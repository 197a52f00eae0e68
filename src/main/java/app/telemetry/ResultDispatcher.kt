/*
 * Routes a stage result: a success value is attached to a video player for this stage and URL, and
 * a failure goes to the load failure action.
 */
package app.telemetry

internal class ResultDispatcher(
    private val stage: VideoStage, private val videoUrl: StageUrl,
) : Function1<BaseStageResult, Unit> {
    override fun invoke(result: BaseStageResult) {
        val attachAction = AttachVideoPlayerAction(stage, videoUrl)
        val failureAction = LoadFailureAction(stage)
        // Both actions are built on every call; a result that is neither Success nor Failure does
        // nothing.
        when(result) {
            is Success -> {
                attachAction(result.value as ReportSink)
            }
            is Failure -> {
                failureAction(result.error as MappableResult)
            }
        }
    }
}
