package app.telemetry

/**
 * Wraps the stage and its URL in a stage change event.
 */
class VideoStageWithUrl(newStage: StageType, url: StageUrl) : VideoSuiteEvent(
    VideoStageChangeEvent(newStage, url)
)
