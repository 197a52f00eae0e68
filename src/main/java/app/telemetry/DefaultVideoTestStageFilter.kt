package app.telemetry

/**
 * Runs the first stage, then each next stage only while the stage before it met its advance
 * criteria.
 */
class DefaultVideoTestStageFilter : StageFilter {
    override fun shouldRunStage(nextStage: VideoStageParams, currentStageResult: VideoStageResult?): Boolean =
        currentStageResult == null || currentStageResult.advanceCriteriaMet
}
