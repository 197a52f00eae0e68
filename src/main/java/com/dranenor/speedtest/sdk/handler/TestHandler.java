package com.dranenor.speedtest.sdk.handler;

import com.dranenor.speedtest.sdk.model.BatchUploadItemResult;
import com.dranenor.speedtest.sdk.model.LatencyResult;
import com.dranenor.speedtest.sdk.model.PacketlossResult;
import com.dranenor.speedtest.sdk.model.ThroughputResult;
import com.dranenor.speedtest.sdk.model.ThroughputStage;
import com.dranenor.speedtest.sdk.model.TransferResult;
import com.dranenor.speedtest.sdk.video.VideoSuiteResult;
import com.dranenor.speedtest.sdk.video.VideoTestError;
import com.dranenor.speedtest.sdk.video.VideoTestState;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Receives the progress and outcome of a speed test from the native engine. The controller
 * arguments may be null. Results that come as JSON arrive in the *Binary callbacks and
 * onThroughputStageFailed; TestHandlerBase parses them into typed callbacks.
 */
public interface TestHandler {
    void onLatencyProgressUpdated(LatencyResult result, float progressPercentage);

    void onLatencyFinished(TaskManagerController taskController, LatencyResult result);

    void onDownloadProgressUpdated(TransferResult result, float progressPercentage);

    void onDownloadFinished(TaskManagerController taskController, TransferResult result);

    void onUploadProgressUpdated(TransferResult result, float progressPercentage);

    void onUploadFinished(TaskManagerController taskController, TransferResult result);

    /**
     * remoteIp and localIp are the addresses of the connection the task runs on.
     */
    void onThroughputTaskStarted(TaskManagerController taskController, String remoteIp, String localIp);

    void onThroughputTaskFinished(TaskManagerController taskController, ThroughputResult result);

    void onThroughputStageStarted(TaskManagerController taskController, ThroughputStage stage);

    void onThroughputStageFinished(TaskManagerController taskController, ThroughputStage stage);

    /**
     * The error as JSON of the DranenorError schema and the partial result as JSON of the Result schema.
     */
    void onThroughputStageFailed(ByteBuffer error, ThroughputStage stage, ByteBuffer json);

    void onPacketlossFinished(TaskManagerController taskController, PacketlossResult result);

    /**
     * The error as JSON of the DranenorError schema.
     */
    void onDeviceStateCaptureFailedBinary(ByteBuffer error);

    /**
     * The scan as JSON of the ResultBackgroundScan schema.
     */
    void onDeviceStateCaptureFinishedBinary(ByteBuffer data);

    /**
     * The upload outcome as JSON of the ResultUpload schema.
     */
    void onResultUploadFinishedBinary(ByteBuffer json);

    void onTestStarted(TaskManagerController taskController);

    /**
     * The error as JSON of the DranenorError schema and the partial result as JSON of the Result schema.
     */
    void onTestFailedBinary(ByteBuffer error, ByteBuffer json);

    /**
     * The result as JSON of the Result schema.
     */
    void onTestFinishedBinary(ByteBuffer json);

    void onTestCanceled();

    void onTracerouteStarted(TaskManagerController taskController, String host, String ip);

    /**
     * One hop as JSON of the TracerouteHop schema.
     */
    void onTracerouteHopBinary(String host, ByteBuffer hopJson);

    /**
     * The traceroute as JSON of the Traceroute schema.
     */
    void onTracerouteFinishedBinary(TaskManagerController taskController, String host, ByteBuffer tracerouteJson);

    /**
     * The error as JSON of the DranenorError schema and the partial traceroute as JSON of the Traceroute schema.
     */
    void onTracerouteFailedBinary(ByteBuffer error, String host, ByteBuffer tracerouteJson);

    void onTracerouteCanceled(String host);

    void onVideoTestStarted();

    void onVideoTestUpdate(VideoTestState state);

    void onVideoTestComplete(VideoSuiteResult result);

    void onVideoTestCancelled(VideoSuiteResult result);

    void onVideoTestFailed(VideoTestError error, VideoSuiteResult result);

    void onResultBatchUploadFinished(ArrayList<BatchUploadItemResult> results);
}
