package app.telemetry

/**
 * Forwards a failed player load to the stage listener as an error event with no stage result.
 */
class LoadFailureAction(private val stage: VideoStage) : (MappableResult) -> Unit {

    override fun invoke(item: MappableResult) {
        stage.videoStageListener.post(StageErrorEvent(item, null))
    }
}
