/*
 * Turns the raw ByteBuffer callbacks of TestHandlerAdapter into typed callbacks. Each final
 * *Binary override parses its buffers into DranenorError, Result, ResultUpload, Traceroute,
 * TracerouteHop or ResultBackgroundScan, then forwards the parsed objects to an open hook that a
 * subclass may override. A parse that throws RuntimeException is turned into an INTERNAL_ERROR
 * DranenorError through ErrorUtil.jsonParseError, which names the buffer and target class, and
 * that error goes to a failure hook in place of the missing object. When an error buffer parses
 * but its companion result buffer does not, the result's parse error is appended to the error's
 * causes and the result is passed on as null. The other overrides only delegate to super.
 */
package com.dranenor.speedtest.sdk.handler

import com.dranenor.speedtest.sdk.BackgroundScanResult
import com.dranenor.speedtest.sdk.SpeedtestResult
import com.dranenor.speedtest.sdk.internal.ErrorUtil
import com.dranenor.speedtest.sdk.model.BatchUploadItemResult
import com.dranenor.speedtest.sdk.model.LatencyResult
import com.dranenor.speedtest.sdk.model.PacketlossResult
import com.dranenor.speedtest.sdk.model.ThroughputResult
import com.dranenor.speedtest.sdk.model.ThroughputStage
import com.dranenor.speedtest.sdk.model.TransferResult
import com.dranenor.speedtest.sdk.result.ErrorType
import com.dranenor.speedtest.sdk.result.DranenorError
import com.dranenor.speedtest.sdk.result.Result
import com.dranenor.speedtest.sdk.result.ResultBackgroundScan
import com.dranenor.speedtest.sdk.result.ResultUpload
import com.dranenor.speedtest.sdk.result.Traceroute
import com.dranenor.speedtest.sdk.result.TracerouteHop
import com.dranenor.speedtest.sdk.video.VideoSuiteResult
import com.dranenor.speedtest.sdk.video.VideoTestError
import com.dranenor.speedtest.sdk.video.VideoTestState

import java.nio.ByteBuffer

import timber.log.Timber

/**
 * Abstract base whose *Binary entry points are final, so a subclass cannot skip the parsing and
 * fallback steps. It can only override the typed open hooks and the pass-through overrides.
 */
abstract class TestHandlerBase : TestHandlerAdapter {
    /**
     * Only delegates to the TestHandlerAdapter implementation, as do the other non-final overrides
     * that call super.
     */
    override fun onVideoTestCancelled(result: VideoSuiteResult?) {
        super.onVideoTestCancelled(result)
    }

    override fun onVideoTestComplete(result: VideoSuiteResult?) {
        super.onVideoTestComplete(result)
    }

    override fun onVideoTestFailed(e: VideoTestError, result: VideoSuiteResult?) {
        super.onVideoTestFailed(e, result)
    }

    override fun onVideoTestStarted() {
        super.onVideoTestStarted()
    }

    override fun onVideoTestUpdate(state: VideoTestState) {
        super.onVideoTestUpdate(state)
    }

    /**
     * Parses the failure in two steps: first the error buffer, then the result buffer that
     * accompanies it.
     */
    final override fun onTestFailedBinary(error: ByteBuffer, json: ByteBuffer) {
        var err: DranenorError
        try {
            // If this parse throws, the json buffer is never read, and subclasses get only the
            // parse error with a null result.
            err = DranenorError.parse(error)
        } catch (e: RuntimeException) {
            onTestFailed(ErrorUtil.jsonParseError(
                error,
                DranenorError::class,
                type = ErrorType.INTERNAL_ERROR,
                description = "InternalError: Failed to parse test failure message.\n The JSON could not be parsed properly. See causes for additional details.",
                cause = e
            ), null)
            // The return keeps control from reaching the result parse with err unassigned.
            return
        }

        try {
            val result = Result.parse(json)
            // On this path, subclasses receive the parsed error together with the parsed result.
            onTestFailed(err, SpeedtestResult(result))
        } catch (e: RuntimeException) {
            // This parse error describes the result buffer, not the original failure. It becomes a
            // cause of err rather than replacing it.
            val jsonErr = ErrorUtil.jsonParseError(
                json,
                Result::class,
                type = ErrorType.INTERNAL_ERROR,
                description = "InternalError: Failed to parse test result message.\n The JSON could not be parsed properly. See causes for additional details.",
                cause = e
            )

            // Keep the original error and attach the result parse failure as an extra cause
            if (err.causes == null)
                // A null causes array becomes empty so plus can append to it. For example, null
                // becomes [] and then [jsonErr], while [a] becomes [a, jsonErr].
                err.causes = arrayOf()

            // plus returns a new array, so the result must be assigned back to err.causes for the
            // extra cause to be kept.
            err.causes = err.causes!!.plus(jsonErr)
            onTestFailed(err, null)
        }
    }

    /**
     * A result that fails to parse is reported through onTestFailed with a null result, so
     * onTestFinished is not called for that message.
     */
    final override fun onTestFinishedBinary(json: ByteBuffer) {
        try {
            val result = Result.parse(json)
            onTestFinished(SpeedtestResult(result))
        } catch (e: RuntimeException) {
            onTestFailed(
                ErrorUtil.jsonParseError(
                    json,
                    Result::class,
                    type = ErrorType.INTERNAL_ERROR,
                    description = "InternalError: Failed to parse test finished message.\n The JSON could not be parsed properly. See causes for additional details.",
                    cause = e
                ), null)
        }
    }

    override fun onDownloadFinished(controller: TaskManagerController?, result: TransferResult) {
        super.onDownloadFinished(controller, result)
    }

    override fun onDownloadProgressUpdated(result: TransferResult, progress: Float) {
        super.onDownloadProgressUpdated(result, progress)
    }

    override fun onLatencyFinished(controller: TaskManagerController?, result: LatencyResult) {
        super.onLatencyFinished(controller, result)
    }

    override fun onLatencyProgressUpdated(result: LatencyResult, progress: Float) {
        super.onLatencyProgressUpdated(result, progress)
    }

    override fun onPacketlossFinished(controller: TaskManagerController?, result: PacketlossResult) {
        super.onPacketlossFinished(controller, result)
    }

    override fun onResultBatchUploadFinished(list: ArrayList<BatchUploadItemResult>) {
        super.onResultBatchUploadFinished(list)
    }

    /**
     * Both outcomes go to onResultUploadFinished, never to onTestFailed. On success the error
     * argument is null; on failure the ResultUpload is null and the error describes the parse
     * failure.
     */
    final override fun onResultUploadFinishedBinary(json: ByteBuffer) {
        try {
            onResultUploadFinished(ResultUpload.parse(json), null)
        } catch (e: RuntimeException) {
            onResultUploadFinished(
                null,
                ErrorUtil.jsonParseError(
                    json,
                    ResultUpload::class,
                    type = ErrorType.INTERNAL_ERROR,
                    description = "InternalError: Failed to parse result upload finished message.\n The JSON could not be parsed properly. See causes for additional details.",
                    cause = e
                ))
        }
    }

    /**
     * Empty by default. Receives either a parsed upload result or a parse error from
     * onResultUploadFinishedBinary.
     */
    open fun onResultUploadFinished(resultUpload: ResultUpload?, error: DranenorError?) {}

    override fun onTestCanceled() {
        super.onTestCanceled()
    }

    /**
     * Empty by default. Besides real test failures, it also receives parse failures from the
     * finished, traceroute-finished, traceroute-hop and device-state-finished paths, always with a
     * null result.
     */
    open fun onTestFailed(error: DranenorError, speedtestResult: SpeedtestResult?) {
    }

    /**
     * Empty by default. Called only after the finished message has parsed into a Result.
     */
    open fun onTestFinished(speedtestResult: SpeedtestResult) {
    }

    override fun onTestStarted(controller: TaskManagerController?) {
        super.onTestStarted(controller)
    }

    /**
     * Unlike onTestFailedBinary, an unparsable error buffer does not stop processing. The error is
     * replaced by a parse error, and the result buffer is still read.
     */
    final override fun onThroughputStageFailed(
        error: ByteBuffer,
        stage: ThroughputStage,
        json: ByteBuffer
    ) {
        var err: DranenorError
        try {
            err = DranenorError.parse(error)
        } catch (e: RuntimeException) {
            // This parse error stands in for the error, so a later result parse failure is
            // appended to its causes.
            err = ErrorUtil.jsonParseError(
                error,
                DranenorError::class,
                type = ErrorType.INTERNAL_ERROR,
                description = "InternalError: Failed to parse throughput failure message.\n The JSON could not be parsed properly. See causes for additional details.",
                cause = e
            )
        }

        // Stays null when the result buffer cannot be parsed, and is handed that way to both
        // callbacks below.
        var result: SpeedtestResult?
        try {
            result = SpeedtestResult(Result.parse(json))
        } catch (e: RuntimeException) {
            val jsonErr = ErrorUtil.jsonParseError(
                json,
                Result::class,
                type = ErrorType.INTERNAL_ERROR,
                description = "InternalError: Failed to parse test result message.\n The JSON could not be parsed properly. See causes for additional details.",
                cause = e
            )

            if (err.causes == null)
                err.causes = arrayOf()

            err.causes = err.causes!!.plus(jsonErr)
            result = null
        }

        // Each callback runs in its own try. A RuntimeException thrown by the stage hook is
        // logged, and onTestFailed still runs afterwards with the same err and result.
        try {
            onThroughputStageFailed(err, stage, result)
        } catch (e: RuntimeException) {
            Timber.e(e, "Exception thrown from onThroughputStageFailed callback")
        }

        // Order matters: the stage-specific hook comes first, then the general test failure, so a
        // subclass sees the failed stage before the test is reported as failed.
        try {
            onTestFailed(err, result)
        } catch (e: RuntimeException) {
            Timber.e(e, "Exception thrown from onTestFailed callback")
        }
    }

    /**
     * Empty by default. Receives the stage that failed along with the possibly synthetic error and
     * a possibly null result.
     */
    open fun onThroughputStageFailed(
        error: DranenorError,
        stage: ThroughputStage,
        result: SpeedtestResult?
    ) {
    }

    override fun onThroughputStageFinished(
        controller: TaskManagerController?,
        stage: ThroughputStage
    ) {
        super.onThroughputStageFinished(controller, stage)
    }

    override fun onThroughputStageStarted(controller: TaskManagerController?, stage: ThroughputStage) {
        super.onThroughputStageStarted(controller, stage)
    }

    override fun onThroughputTaskFinished(controller: TaskManagerController?, result: ThroughputResult) {
        super.onThroughputTaskFinished(controller, result)
    }

    override fun onThroughputTaskStarted(controller: TaskManagerController?, remoteIp: String, localIp: String) {
        super.onThroughputTaskStarted(controller, remoteIp, localIp)
    }

    override fun onTracerouteCanceled(host: String) {
        super.onTracerouteCanceled(host)
    }

    /**
     * Follows the same pattern as throughput failures: the error is parsed or replaced, and a
     * partial traceroute that fails to parse becomes an extra cause with a null traceroute.
     */
    final override fun onTracerouteFailedBinary(
        error: ByteBuffer,
        host: String,
        tracerouteJson: ByteBuffer
    ) {
        var err: DranenorError
        try {
            err = DranenorError.parse(error)
        } catch (e: RuntimeException) {
            err = ErrorUtil.jsonParseError(
                error,
                DranenorError::class,
                type = ErrorType.INTERNAL_ERROR,
                description = "InternalError: Failed to parse traceroute failure message.\n The JSON could not be parsed properly. See causes for additional details.",
                cause = e
            )
        }

        var traceroute: Traceroute?
        try {
            traceroute = Traceroute.parse(tracerouteJson)
        } catch (e: RuntimeException) {
            val jsonErr = ErrorUtil.jsonParseError(
                tracerouteJson,
                Traceroute::class,
                type = ErrorType.INTERNAL_ERROR,
                description = "InternalError: Failed to parse partial traceroute result json message.\n The JSON could not be parsed properly. See causes for additional details.",
                cause = e
            )

            if (err.causes == null)
                err.causes = arrayOf()

            err.causes = err.causes!!.plus(jsonErr)
            traceroute = null
        }

        // This call is not wrapped, so an exception thrown by the hook propagates to the caller of
        // onTracerouteFailedBinary.
        onTracerouteFailed(err, host, traceroute)
    }

    /**
     * Empty by default. host is passed through unchanged from the binary callback.
     */
    open fun onTracerouteFailed(error: DranenorError, host: String, traceroute: Traceroute?) {
    }

    /**
     * A traceroute that fails to parse is reported through onTestFailed rather than
     * onTracerouteFailed, so the host is not part of that report.
     */
    final override fun onTracerouteFinishedBinary(
        taskController: TaskManagerController?,
        host: String,
        tracerouteJson: ByteBuffer
    ) {
        try {
            onTracerouteFinished(
                taskController,
                host,
                Traceroute.parse(tracerouteJson)
            )
        } catch (e: RuntimeException) {
            onTestFailed(
                ErrorUtil.jsonParseError(
                    tracerouteJson,
                    Traceroute::class,
                    type = ErrorType.INTERNAL_ERROR,
                    description = "InternalError: Failed to parse traceroute finished message.\n The JSON could not be parsed properly. See causes for additional details.",
                    cause = e
                ), null)
        }
    }

    /**
     * Empty by default. Called only with a fully parsed Traceroute.
     */
    open fun onTracerouteFinished(
        taskController: TaskManagerController?,
        host: String,
        traceroute: Traceroute
    ) {
    }

    /**
     * A single hop buffer that fails to parse is reported through onTestFailed with a null result,
     * and onTracerouteHop is not called for that hop.
     */
    final override fun onTracerouteHopBinary(host: String, hopJson: ByteBuffer) {
        try {
            onTracerouteHop(host, TracerouteHop.parse(hopJson))
        } catch (e: RuntimeException) {
            onTestFailed(
                ErrorUtil.jsonParseError(
                    hopJson,
                    TracerouteHop::class,
                    type = ErrorType.INTERNAL_ERROR,
                    description = "InternalError: Failed to parse traceroute hop message.\n The JSON could not be parsed properly. See causes for additional details.",
                    cause = e
                ), null)
        }
    }

    /**
     * Empty by default. Called once for each hop buffer that parses.
     */
    open fun onTracerouteHop(host: String, hop: TracerouteHop) {
    }

    override fun onTracerouteStarted(controller: TaskManagerController?, host: String, ipAddress: String) {
        super.onTracerouteStarted(controller, host, ipAddress)
    }

    override fun onUploadFinished(controller: TaskManagerController?, result: TransferResult) {
        super.onUploadFinished(controller, result)
    }

    override fun onUploadProgressUpdated(result: TransferResult, progress: Float) {
        super.onUploadProgressUpdated(result, progress)
    }

    /**
     * Both paths end in onDeviceStateCaptureFailed. A parse failure substitutes a synthetic
     * INTERNAL_ERROR for the error, rather than being routed to onTestFailed.
     */
    final override fun onDeviceStateCaptureFailedBinary(error: ByteBuffer) {
        try {
            val err = DranenorError.parse(error)
            onDeviceStateCaptureFailed(err)
        } catch (e: RuntimeException) {
            onDeviceStateCaptureFailed(ErrorUtil.jsonParseError(
                error,
                DranenorError::class,
                type = ErrorType.INTERNAL_ERROR,
                description = "InternalError: Failed to parse device state capture failure message.\n The JSON could not be parsed properly. See causes for additional details.",
                cause = e
            ))
        }

    }

    /**
     * The parsed ResultBackgroundScan is wrapped in BackgroundScanResult before it is forwarded. A
     * parse failure goes to onTestFailed with a null result, not to onDeviceStateCaptureFailed.
     */
    final override fun onDeviceStateCaptureFinishedBinary(data: ByteBuffer) {
        try {
            val result = ResultBackgroundScan.parse(data)
            onDeviceStateCaptureFinished(BackgroundScanResult(result))
        } catch (e: RuntimeException) {
            onTestFailed(
                ErrorUtil.jsonParseError(
                data,
                ResultBackgroundScan::class,
                type = ErrorType.INTERNAL_ERROR,
                description = "InternalError: Failed to parse device state capture finished message.\n The JSON could not be parsed properly. See causes for additional details.",
                cause = e
            ), null)
        }
    }

    /**
     * Empty by default. Called only when the capture data has parsed.
     */
    open fun onDeviceStateCaptureFinished(result: BackgroundScanResult) {
    }

    /**
     * Empty by default. Receives either the parsed capture error or a parse error that describes
     * the error buffer.
     */
    open fun onDeviceStateCaptureFailed(error: DranenorError) {
    }
}
