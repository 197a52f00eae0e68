/*
 * Folds the event stream into the current stage state. Once a state exists, each event derives the
 * next one from it through the controller. Every new state is also pushed to the controller's
 * stage subject before the new holder is returned.
 */
package com.dranenor.speedtest.sdk.video

import app.telemetry.BaseEvent
import app.telemetry.VideoStageChangeEvent

/**
 * Reducer to generate video stage state
 */
internal class VideoTestStageReducer(private val controller: VideoTestControllerImpl) :
    (VideoTestStageStateHolder, BaseEvent) -> VideoTestStageStateHolder {

    override fun invoke(
        previous: VideoTestStageStateHolder,
        event: BaseEvent,
    ): VideoTestStageStateHolder {
        val prevStageState = previous.stageState
        return if (prevStageState != null) {
            val next = with(controller) { event.stageState(prevStageState) }
            controller.stageStateSubject.onNext(next)
            VideoTestStageStateHolder(next)
        } else {
            if (event is VideoStageChangeEvent) {
                // Without a previous state, only a stage change event can start one
                val next = event.newStage.toSdkStageState(
                    event.url.toSdkAssetUrl()
                )
                controller.stageStateSubject.onNext(next)
                VideoTestStageStateHolder(next)
            } else {
                // Before any stage change, other events return the same holder unchanged, so
                // nothing is published.
                previous
            }
        }
    }
}
