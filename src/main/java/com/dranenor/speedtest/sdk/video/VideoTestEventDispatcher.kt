/*
 * Forwards the four video test lifecycle events (start, failure, cancellation and completion) to
 * the optional handler. Along the way it converts the core error and suite result into SDK types
 * and has the controller serialize the report. Any other event is ignored.
 */
package com.dranenor.speedtest.sdk.video

import app.telemetry.BaseEvent
import app.telemetry.VideoTestCancelledEvent
import app.telemetry.VideoTestCompleteEvent
import app.telemetry.VideoTestFailedEvent
import app.telemetry.VideoTestStartEvent
import com.dranenor.speedtest.sdk.internal.VideoTestHandler

/**
 * Emits event to VideoTestHandler
 */
internal class VideoTestEventDispatcher(
    private val handler: VideoTestHandler?,
    private val controller: VideoTestControllerImpl,
) : (BaseEvent) -> Unit {

    override fun invoke(event: BaseEvent) {
        when (event) {
            is VideoTestStartEvent -> {
                handler?.onVideoTestStart()
            }

            is VideoTestFailedEvent -> {
                // With a safe call, the arguments are evaluated only when a handler exists, so a
                // null handler means no conversion or serialization runs; a missing suite result
                // is passed on as null.
                handler?.onVideoTestFailed(
                    event.error.toSdkError(),
                    event.config.suiteResult?.toSdkVideoSuiteResult(),
                    controller.serializeVideoReport(event.config.report)
                )
            }

            is VideoTestCancelledEvent -> {
                handler?.onVideoTestCancelled(
                    event.config.suiteResult?.toSdkVideoSuiteResult(),
                    controller.serializeVideoReport(event.config.report)
                )
            }

            is VideoTestCompleteEvent -> {
                handler?.onVideoTestComplete(
                    event.config.suiteResult?.toSdkVideoSuiteResult(),
                    controller.serializeVideoReport(event.config.report)
                )
            }

            else -> {
            }
        }
    }
}
