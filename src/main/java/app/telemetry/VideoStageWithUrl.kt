package app.telemetry

/**
 * Wraps the stage and its URL in a stage change event.
 */
class VideoStageWithUrl(newStage: SealedReportBase, url: StageUrl) : VideoSuiteEvent(
    VideoStageChangeEvent(newStage, url)
)
