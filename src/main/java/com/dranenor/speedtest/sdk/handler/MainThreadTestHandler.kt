/*
 * Relays test progress and result callbacks to a wrapped TestHandlerBase so that they run on
 * Android's main thread instead of on the thread that reports them. Each override wraps the
 * matching delegate call in a lambda, posts it to a Handler bound to the main Looper, and returns
 * at once without waiting. Posted lambdas run one at a time in the order they were posted from a
 * given thread, so a sequence such as stage started, stage finished, test finished reaches the
 * delegate in that order. No state is kept besides the handler, and arguments are passed through
 * unchanged.
 */
package com.dranenor.speedtest.sdk.handler

import android.os.Handler
import android.os.Looper
import com.dranenor.speedtest.sdk.model.BatchUploadItemResult
import com.dranenor.speedtest.sdk.model.LatencyResult
import com.dranenor.speedtest.sdk.model.PacketlossResult
import com.dranenor.speedtest.sdk.model.ThroughputResult
import com.dranenor.speedtest.sdk.model.ThroughputStage
import com.dranenor.speedtest.sdk.model.TransferResult
import com.dranenor.speedtest.sdk.video.VideoSuiteResult
import com.dranenor.speedtest.sdk.video.VideoTestError
import com.dranenor.speedtest.sdk.video.VideoTestState
import java.nio.ByteBuffer

/**
 * Each method returns before the delegate runs, so a caller cannot count on the delegate having
 * seen an event when the call comes back. Exceptions thrown by the delegate surface on the main
 * thread, not in the caller.
 */
class MainThreadTestHandler(val delegate: TestHandlerBase) : TestHandler {
    /**
     * getMainLooper() does not depend on the constructing thread, so this wrapper can be built off
     * the main thread and still deliver every callback on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun onLatencyProgressUpdated(result: LatencyResult, progressPercentage: Float) {
        handler.post { delegate.onLatencyProgressUpdated(result, progressPercentage) }
    }

    override fun onLatencyFinished(taskController: TaskManagerController?, result: LatencyResult) {
        // taskController may be null. It is forwarded as null, so the delegate must handle that
        // case here and in the other callbacks that take it.
        handler.post { delegate.onLatencyFinished(taskController, result) }
    }

    override fun onDownloadProgressUpdated(result: TransferResult, progressPercentage: Float) {
        handler.post { delegate.onDownloadProgressUpdated(result, progressPercentage) }
    }

    override fun onDownloadFinished(taskController: TaskManagerController?, result: TransferResult) {
        handler.post { delegate.onDownloadFinished(taskController, result) }
    }

    override fun onUploadProgressUpdated(result: TransferResult, progressPercentage: Float) {
        handler.post { delegate.onUploadProgressUpdated(result, progressPercentage) }
    }

    override fun onUploadFinished(taskController: TaskManagerController?, result: TransferResult) {
        handler.post { delegate.onUploadFinished(taskController, result) }
    }

    override fun onThroughputTaskFinished(taskController: TaskManagerController?, result: ThroughputResult) {
        handler.post { delegate.onThroughputTaskFinished(taskController, result) }
    }

    override fun onThroughputTaskStarted(taskController: TaskManagerController?, remoteIp: String, localIp: String) {
        handler.post { delegate.onThroughputTaskStarted(taskController, remoteIp, localIp) }
    }

    override fun onThroughputStageStarted(taskController: TaskManagerController?, stage: ThroughputStage) {
        handler.post { delegate.onThroughputStageStarted(taskController, stage) }
    }

    override fun onThroughputStageFinished(taskController: TaskManagerController?, stage: ThroughputStage) {
        handler.post { delegate.onThroughputStageFinished(taskController, stage) }
    }

    override fun onPacketlossFinished(taskController: TaskManagerController?, result: PacketlossResult) {
        handler.post { delegate.onPacketlossFinished(taskController, result) }
    }

    override fun onDeviceStateCaptureFailedBinary(error: ByteBuffer) {
        // The lambda holds the same ByteBuffer the caller passed, and the delegate reads it later
        // on the main thread. The delegate therefore sees the buffer's position and contents as
        // they are when the posted lambda runs, not as they were at this call.
        handler.post { delegate.onDeviceStateCaptureFailedBinary(error) }
    }

    override fun onDeviceStateCaptureFinishedBinary(data: ByteBuffer) {
        handler.post { delegate.onDeviceStateCaptureFinishedBinary(data) }
    }

    override fun onResultUploadFinishedBinary(json: ByteBuffer) {
        handler.post { delegate.onResultUploadFinishedBinary(json) }
    }

    override fun onTestStarted(taskController: TaskManagerController?) {
        handler.post { delegate.onTestStarted(taskController) }
    }

    override fun onTestFailedBinary(error: ByteBuffer, json: ByteBuffer) {
        handler.post { delegate.onTestFailedBinary(error, json) }
    }

    override fun onTestFinishedBinary(json: ByteBuffer) {
        handler.post { delegate.onTestFinishedBinary(json) }
    }

    override fun onTestCanceled() {
        // Cancellation is queued behind any progress or finish events already posted, so the
        // delegate may receive those before onTestCanceled.
        handler.post { delegate.onTestCanceled() }
    }

    override fun onTracerouteStarted(taskController: TaskManagerController?, host: String, ip: String) {
        handler.post { delegate.onTracerouteStarted(taskController, host, ip) }
    }

    override fun onTracerouteHopBinary(host: String, hopJson: ByteBuffer) {
        handler.post { delegate.onTracerouteHopBinary(host, hopJson) }
    }

    override fun onTracerouteFinishedBinary(taskController: TaskManagerController?, host: String, tracerouteJson: ByteBuffer) {
        handler.post { delegate.onTracerouteFinishedBinary(taskController, host, tracerouteJson) }
    }

    override fun onTracerouteFailedBinary(error: ByteBuffer, host: String, tracerouteJson: ByteBuffer) {
        handler.post { delegate.onTracerouteFailedBinary(error, host, tracerouteJson) }
    }

    override fun onTracerouteCanceled(host: String) {
        handler.post { delegate.onTracerouteCanceled(host) }
    }

    override fun onThroughputStageFailed(error: ByteBuffer, stage: ThroughputStage, json: ByteBuffer) {
        handler.post { delegate.onThroughputStageFailed(error, stage, json) }
    }

    override fun onVideoTestStarted() {
        handler.post { delegate.onVideoTestStarted() }
    }

    override fun onVideoTestUpdate(state: VideoTestState) {
        handler.post { delegate.onVideoTestUpdate(state) }
    }

    override fun onVideoTestComplete(result: VideoSuiteResult?) {
        // A null result is forwarded as null here and in the cancel and failure callbacks below.
        handler.post { delegate.onVideoTestComplete(result) }
    }

    override fun onVideoTestCancelled(result: VideoSuiteResult?) {
        handler.post { delegate.onVideoTestCancelled(result) }
    }

    override fun onVideoTestFailed(error: VideoTestError, result: VideoSuiteResult?) {
        handler.post { delegate.onVideoTestFailed(error, result) }
    }

    override fun onResultBatchUploadFinished(results: ArrayList<BatchUploadItemResult>) {
        // The same list instance is posted. Any change made to it before the main thread runs the
        // lambda is visible to the delegate.
        handler.post { delegate.onResultBatchUploadFinished(results) }
    }
}
