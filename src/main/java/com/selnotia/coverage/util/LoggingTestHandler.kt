/*
 * Handles speed-test SDK callbacks by showing progress in text views and a linear progress bar,
 * and copying the final figures into a shared SpeedTestData. As the latency, download and upload
 * phases run, each progress callback rewrites that phase's text and scales the fraction into the
 * bar. Each of those three finish callbacks sets the bar back to zero without animation.
 * Stage-start, test-start, failure, cancel and finish callbacks set the status line.
 * onTestFinished fills speedtestData, and the other callbacks do nothing.
 */
package com.selnotia.coverage.util

import android.content.Context
import android.widget.TextView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.dranenor.speedtest.sdk.BackgroundScanResult
import com.dranenor.speedtest.sdk.SpeedtestResult
import com.dranenor.speedtest.sdk.handler.TaskManagerController
import com.dranenor.speedtest.sdk.handler.TestHandlerBase
import com.dranenor.speedtest.sdk.model.LatencyResult
import com.dranenor.speedtest.sdk.model.PacketlossResult
import com.dranenor.speedtest.sdk.model.ThroughputResult
import com.dranenor.speedtest.sdk.model.ThroughputStage
import com.dranenor.speedtest.sdk.model.TransferResult
import com.dranenor.speedtest.sdk.result.DranenorError
import com.dranenor.speedtest.sdk.result.ResultUpload
import com.dranenor.speedtest.sdk.result.Traceroute
import com.dranenor.speedtest.sdk.result.TracerouteHop
import com.selnotia.coverage.R
import com.selnotia.coverage.SpeedTestData
import kotlinx.serialization.json.jsonObject

/**
 * Open, so a subclass can override single callbacks. The caller supplies the views it writes into
 * and the SpeedTestData it fills.
 */
open class LoggingTestHandler(
    private val statusTextView: TextView,
    private val latencyTextView: TextView,
    private val downloadTextView: TextView,
    private val uploadTextView: TextView,
    private val progressIndicator: LinearProgressIndicator,
    private val speedtestData: SpeedTestData,
    private val context: Context
) : TestHandlerBase() {

    override fun onLatencyFinished(
        taskController: TaskManagerController?,
        result: LatencyResult
    ) {
        // %1d is a plain integer format with a minimum width of 1, so 23 becomes "23" with no
        // padding.
        val latencyMillis = "%1d".format(result.latencyMillis)
        val jitterMillis = "%1d".format(result.jitterMillis)
        // The two values fill the placeholders of speed_latency_progress, latency first and jitter
        // second.
        val latencyText = context.getString(
            R.string.speed_latency_progress,
            latencyMillis,
            jitterMillis
        )
        latencyTextView.text = latencyText
        // Clearing to 0 without animation gets the bar ready for the next phase, which reports its
        // own progress from the start.
        progressIndicator.setProgressCompat(0, false)
    }

    override fun onLatencyProgressUpdated(
        result: LatencyResult, progressPercentage: Float
    ) {
        val latencyMillis = "%1d".format(result.latencyMillis)
        val jitterMillis = "%1d".format(result.jitterMillis)
        val latencyText = context.getString(
            R.string.speed_latency_progress,
            latencyMillis,
            jitterMillis
        )
        latencyTextView.text = latencyText
        // The code treats progressPercentage as a 0–1 fraction: 0.42 shows as 42, and toInt
        // truncates, so 0.999 shows as 99.
        progressIndicator.setProgressCompat((progressPercentage * 100).toInt(), true)
    }

    override fun onDownloadProgressUpdated(
        result: TransferResult, progressPercentage: Float
    ) {
        // %.1f keeps one decimal in the default locale, e.g. 87.46 becomes "87.5".
        val speed = "%.1f".format(result.speedMbps)
        // The status is set again on every progress tick, not only when the download starts.
        statusTextView.text = context.getString(R.string.speed_download_started)
        downloadTextView.text = context.getString(R.string.speed_download_progress, speed)
        progressIndicator.setProgressCompat((progressPercentage * 100).toInt(), true)
    }

    override fun onDownloadFinished(
        taskController: TaskManagerController?,
        result: TransferResult
    ) {
        val speed = "%.1f".format(result.speedMbps)
        statusTextView.text = context.getString(R.string.speed_download_complete)
        downloadTextView.text = context.getString(R.string.speed_download_progress, speed)
        progressIndicator.setProgressCompat(0, false)
    }

    override fun onUploadProgressUpdated(
        result: TransferResult, progressPercentage: Float
    ) {
        // Follows the same pattern as the download progress, but writes to the upload view.
        val speed = "%.1f".format(result.speedMbps)
        statusTextView.text = context.getString(R.string.speed_upload_started)
        uploadTextView.text = context.getString(R.string.speed_upload_progress, speed)
        progressIndicator.setProgressCompat((progressPercentage * 100).toInt(), true)
    }

    override fun onUploadFinished(taskController: TaskManagerController?, result: TransferResult) {
        val speed = "%.1f".format(result.speedMbps)
        statusTextView.text = context.getString(R.string.speed_upload_complete)
        uploadTextView.text = context.getString(R.string.speed_upload_progress, speed)
        progressIndicator.setProgressCompat(0, false)
    }

    /**
     * Packet-loss, device-state, traceroute and throughput-task callbacks take their results but
     * neither show nor store them.
     */
    override fun onPacketlossFinished(
        taskController: TaskManagerController?,
        result: PacketlossResult
    ) {

    }

    override fun onDeviceStateCaptureFinished(result: BackgroundScanResult) {

    }

    override fun onTracerouteFinished(
        taskController: TaskManagerController?,
        host: String,
        traceroute: Traceroute
    ) {

    }

    override fun onThroughputTaskFinished(
        taskController: TaskManagerController?,
        result: ThroughputResult
    ) {

    }

    override fun onThroughputStageFinished(
        taskController: TaskManagerController?,
        stage: ThroughputStage
    ) {

    }

    override fun onTracerouteHop(host: String, hop: TracerouteHop) {
        return
    }

    override fun onTracerouteStarted(
        taskController: TaskManagerController?,
        host: String,
        ip: String
    ) {

    }

    override fun onThroughputTaskStarted(
        taskController: TaskManagerController?,
        remoteIp: String,
        localIp: String
    ) {

    }

    override fun onTracerouteCanceled(host: String) {

    }

    override fun onTracerouteFailed(
        error: DranenorError,
        host: String,
        traceroute: Traceroute?
    ) {
        return
    }

    override fun onThroughputStageStarted(
        taskController: TaskManagerController?,
        stage: ThroughputStage
    ) {
        // This when is used as an expression with no else branch, so every ThroughputStage value
        // needs a label here. HTTPDOWNLOAD shares the Download label, and the labels are fixed
        // English text, not string resources.
        val label = when (stage) {
            ThroughputStage.LATENCY -> "Latency"
            ThroughputStage.DOWNLOAD -> "Download"
            ThroughputStage.UPLOAD -> "Upload"
            ThroughputStage.CONFIGLOAD -> "Config Load"
            ThroughputStage.HTTPDOWNLOAD -> "Download"
        }
        statusTextView.text = label
    }

    override fun onTestFailed(
        error: DranenorError,
        speedtestResult: SpeedtestResult?
    ) {
        // A failure only changes the status, and speedtestData stays as it was even when a partial
        // result is passed.
        statusTextView.text = context.getString(R.string.speed_test_failed)
    }

    override fun onTestFinished(speedtestResult: SpeedtestResult) {
        statusTextView.text = context.getString(R.string.speed_test_complete)
        val result = speedtestResult.resultObj
        // If the latency block is missing, latency and jitter are both stored as 0.0.
        speedtestData.latency = result.latency?.timeMillis ?: 0.0
        speedtestData.jitter = result.latency?.jitterMillis?: 0.0

        // jsonObject throws if "network" is present but is not a JSON object. A missing key gives
        // a null meta.
        val meta = result.start["network"]?.jsonObject

        // toString on a JSON string primitive keeps its quotes, so "ABC" prints as "\"ABC\"" and
        // the replace stores ABC.
        speedtestData.carrier = meta?.get("simOperatorName").toString().replace("\"","")

        speedtestData.isp = result.config.isp.replace("\"","")

        // The comparison is on text, so only an unquoted JSON 1000 sets wifi. A quoted "1000"
        // prints with quotes and does not match, and nothing here ever sets wifi back to false.
        val conn = meta?.get("connType").toString()

        if (conn == "1000"){
            speedtestData.wifi = true
        }
        // A missing speed falls back to Int 0 and skips the cast to Double, so the earlier upload
        // value stays. For example, 45000.0 kbps is stored as 450.0.
        var upload = result.upload?.server?.speedKbps ?: 0
        if (upload != 0) {
            speedtestData.upload = (upload as Double) / 100
        }
        // Download reads speedKbps directly instead of going through a server object, and
        // otherwise follows the same fallback and division.
        var download = result.download?.speedKbps ?: 0
        if (download != 0) {
            speedtestData.download = (download as Double) / 100
        }
    }

    override fun onTestCanceled() {
        // A cancel only changes the status and leaves speedtestData as it was.
        statusTextView.text = context.getString(R.string.speed_test_canceled)
    }

    override fun onResultUploadFinished(resultUpload: ResultUpload?, error: DranenorError?) {
        return
    }

    override fun onTestStarted(taskController: TaskManagerController?) {
        statusTextView.text = context.getString(R.string.speed_test_started)
    }

    override fun onDeviceStateCaptureFailed(error: DranenorError) {
        return
    }
}
