package app.telemetry

import kotlinx.coroutines.launch

class AttachVideoPlayerAction(
    private val controller: VideoStage,
    private val player: StageUrl
) : (ReportSink) -> Unit {
    /**
     * Wires the player to the stage, clears old player events, emits the start event, records load
     * time, then prepares playback and starts the stage timer.
     */
    override fun invoke(videoPlayer: ReportSink) {
        controller.videoPlayer = videoPlayer as VideoPlayerImpl
        // The cast throws if the sink is any other ReportSink.
        val videoPlayerImpl = videoPlayer as VideoPlayerImpl
        videoPlayerImpl.setListener(controller)

        controller.videoStageScope.launch { controller.runStageJob(player) }

        controller.videoStageResult.playerEvents.clear()
        controller.videoStageListener.post(StageStartEvent(controller.videoStageParams.stageType, player))

        controller.videoStageResult.loadTime = ElapsedClock.now()

        videoPlayerImpl.prepare()

        controller.startTimeoutTimer =
            TimerFactory.createTimer(controller.videoStageParams.startTimeoutMs, StartTimeoutAction(controller))
    }
}
