package app.telemetry

/**
 * Forwards a result to the stage listener as an error event with no second argument.
 */
class PlaybackStateAction2(private val controller: VideoStage) : (MappableResult) -> Unit {

    override fun invoke(item: MappableResult) {
        controller.videoStageListener.post(StageErrorEvent(item, null))
    }
}
