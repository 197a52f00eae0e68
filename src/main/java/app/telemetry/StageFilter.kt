package app.telemetry

/**
 * Decides whether the next stage runs, given the result of the stage that ran before it (null
 * before the first stage).
 */
interface StageFilter {
    fun shouldRunStage(nextStage: VideoStageParams, currentStageResult: VideoStageResult?): Boolean
}
