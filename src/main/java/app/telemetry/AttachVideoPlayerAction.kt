package app.telemetry

import kotlinx.coroutines.launch

class AttachVideoPlayerAction(
    private val stage: VideoStage,
    private val stageUrl: StageUrl
) : (ReportSink) -> Unit {
    /**
     * Wires the player to the stage, clears old player events, emits the start event, records load
     * time, then prepares playback and starts the stage timer.
     */
    override fun invoke(videoPlayer: ReportSink) {
        // The cast throws if the sink is any other ReportSink.
        stage.videoPlayer = videoPlayer as VideoPlayerImpl
        videoPlayer.setListener(stage)

        stage.videoStageScope.launch { stage.runStageJob(stageUrl) }

        stage.videoStageResult.playerEvents.clear()
        stage.videoStageListener.post(StageStartEvent(stage.videoStageParams.stageType, stageUrl))

        stage.videoStageResult.loadTime = ElapsedClock.now()

        videoPlayer.prepare()

        stage.startTimeoutTimer =
            TimerFactory.createTimer(stage.videoStageParams.startTimeoutMs, StartTimeoutAction(stage))
    }
}
