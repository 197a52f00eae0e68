package app.telemetry

/**
 * What a suite produced: where it ended, the results of the stages it ran (in order), the display
 * name of the last stage that met its advance criteria ("" when none did), and the stages the
 * config planned.
 */
data class SuiteResult(
    val state: TestStage,
    val stages: List<VideoStageResult>,
    val name: String,
    val plannedStages: List<VideoStageParams>
)
