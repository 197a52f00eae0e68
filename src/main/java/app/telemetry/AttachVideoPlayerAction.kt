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
        stage.videoPlayer = videoPlayer as VideoPlayerImpl
        // The cast throws if the sink is any other ReportSink.
        val videoPlayerImpl = videoPlayer as VideoPlayerImpl
        videoPlayerImpl.setListener(stage)

        stage.videoStageScope.launch { stage.runStageJob(stageUrl) }

        stage.videoStageResult.playerEvents.clear()
        stage.videoStageListener.post(StageStartEvent(stage.videoStageParams.stageType, stageUrl))

        stage.videoStageResult.loadTime = ElapsedClock.now()

        videoPlayerImpl.prepare()

        stage.startTimeoutTimer =
            TimerFactory.createTimer(stage.videoStageParams.startTimeoutMs, StartTimeoutAction(stage))
    }
}
