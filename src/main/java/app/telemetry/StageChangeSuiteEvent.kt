/*
 * Suite event wrapping a video stage change with the new stage and its URL.
 */
package app.telemetry

class StageChangeSuiteEvent(newStage: StageType, url: StageUrl) : VideoSuiteEvent(
    VideoStageChangeEvent(newStage, url)
)
