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
 * Combines test handlers.
 */
public final class TestHandlers {
    private TestHandlers() {
    }

    /**
     * A handler that passes every callback to first and then to second. First gets its own view of
     * each JSON buffer, since either handler may read it later on another thread.
     */
    public static TestHandler of(TestHandler first, TestHandler second) {
        return new Pair(first, second);
    }

    private static final class Pair implements TestHandler {
        private final TestHandler first;
        private final TestHandler second;

        Pair(TestHandler first, TestHandler second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public void onLatencyProgressUpdated(LatencyResult result, float progressPercentage) {
            first.onLatencyProgressUpdated(result, progressPercentage);
            second.onLatencyProgressUpdated(result, progressPercentage);
        }

        @Override
        public void onLatencyFinished(TaskManagerController taskController, LatencyResult result) {
            first.onLatencyFinished(taskController, result);
            second.onLatencyFinished(taskController, result);
        }

        @Override
        public void onDownloadProgressUpdated(TransferResult result, float progressPercentage) {
            first.onDownloadProgressUpdated(result, progressPercentage);
            second.onDownloadProgressUpdated(result, progressPercentage);
        }

        @Override
        public void onDownloadFinished(TaskManagerController taskController, TransferResult result) {
            first.onDownloadFinished(taskController, result);
            second.onDownloadFinished(taskController, result);
        }

        @Override
        public void onUploadProgressUpdated(TransferResult result, float progressPercentage) {
            first.onUploadProgressUpdated(result, progressPercentage);
            second.onUploadProgressUpdated(result, progressPercentage);
        }

        @Override
        public void onUploadFinished(TaskManagerController taskController, TransferResult result) {
            first.onUploadFinished(taskController, result);
            second.onUploadFinished(taskController, result);
        }

        @Override
        public void onThroughputTaskStarted(TaskManagerController taskController, String remoteIp, String localIp) {
            first.onThroughputTaskStarted(taskController, remoteIp, localIp);
            second.onThroughputTaskStarted(taskController, remoteIp, localIp);
        }

        @Override
        public void onThroughputTaskFinished(TaskManagerController taskController, ThroughputResult result) {
            first.onThroughputTaskFinished(taskController, result);
            second.onThroughputTaskFinished(taskController, result);
        }

        @Override
        public void onThroughputStageStarted(TaskManagerController taskController, ThroughputStage stage) {
            first.onThroughputStageStarted(taskController, stage);
            second.onThroughputStageStarted(taskController, stage);
        }

        @Override
        public void onThroughputStageFinished(TaskManagerController taskController, ThroughputStage stage) {
            first.onThroughputStageFinished(taskController, stage);
            second.onThroughputStageFinished(taskController, stage);
        }

        @Override
        public void onThroughputStageFailed(ByteBuffer error, ThroughputStage stage, ByteBuffer json) {
            first.onThroughputStageFailed(error.duplicate(), stage, json.duplicate());
            second.onThroughputStageFailed(error, stage, json);
        }

        @Override
        public void onPacketlossFinished(TaskManagerController taskController, PacketlossResult result) {
            first.onPacketlossFinished(taskController, result);
            second.onPacketlossFinished(taskController, result);
        }

        @Override
        public void onDeviceStateCaptureFailedBinary(ByteBuffer error) {
            first.onDeviceStateCaptureFailedBinary(error.duplicate());
            second.onDeviceStateCaptureFailedBinary(error);
        }

        @Override
        public void onDeviceStateCaptureFinishedBinary(ByteBuffer data) {
            first.onDeviceStateCaptureFinishedBinary(data.duplicate());
            second.onDeviceStateCaptureFinishedBinary(data);
        }

        @Override
        public void onResultUploadFinishedBinary(ByteBuffer json) {
            first.onResultUploadFinishedBinary(json.duplicate());
            second.onResultUploadFinishedBinary(json);
        }

        @Override
        public void onTestStarted(TaskManagerController taskController) {
            first.onTestStarted(taskController);
            second.onTestStarted(taskController);
        }

        @Override
        public void onTestFailedBinary(ByteBuffer error, ByteBuffer json) {
            first.onTestFailedBinary(error.duplicate(), json.duplicate());
            second.onTestFailedBinary(error, json);
        }

        @Override
        public void onTestFinishedBinary(ByteBuffer json) {
            first.onTestFinishedBinary(json.duplicate());
            second.onTestFinishedBinary(json);
        }

        @Override
        public void onTestCanceled() {
            first.onTestCanceled();
            second.onTestCanceled();
        }

        @Override
        public void onTracerouteStarted(TaskManagerController taskController, String host, String ip) {
            first.onTracerouteStarted(taskController, host, ip);
            second.onTracerouteStarted(taskController, host, ip);
        }

        @Override
        public void onTracerouteHopBinary(String host, ByteBuffer hopJson) {
            first.onTracerouteHopBinary(host, hopJson.duplicate());
            second.onTracerouteHopBinary(host, hopJson);
        }

        @Override
        public void onTracerouteFinishedBinary(TaskManagerController taskController, String host, ByteBuffer tracerouteJson) {
            first.onTracerouteFinishedBinary(taskController, host, tracerouteJson.duplicate());
            second.onTracerouteFinishedBinary(taskController, host, tracerouteJson);
        }

        @Override
        public void onTracerouteFailedBinary(ByteBuffer error, String host, ByteBuffer tracerouteJson) {
            first.onTracerouteFailedBinary(error.duplicate(), host, tracerouteJson.duplicate());
            second.onTracerouteFailedBinary(error, host, tracerouteJson);
        }

        @Override
        public void onTracerouteCanceled(String host) {
            first.onTracerouteCanceled(host);
            second.onTracerouteCanceled(host);
        }

        @Override
        public void onVideoTestStarted() {
            first.onVideoTestStarted();
            second.onVideoTestStarted();
        }

        @Override
        public void onVideoTestUpdate(VideoTestState state) {
            first.onVideoTestUpdate(state);
            second.onVideoTestUpdate(state);
        }

        @Override
        public void onVideoTestComplete(VideoSuiteResult result) {
            first.onVideoTestComplete(result);
            second.onVideoTestComplete(result);
        }

        @Override
        public void onVideoTestCancelled(VideoSuiteResult result) {
            first.onVideoTestCancelled(result);
            second.onVideoTestCancelled(result);
        }

        @Override
        public void onVideoTestFailed(VideoTestError error, VideoSuiteResult result) {
            first.onVideoTestFailed(error, result);
            second.onVideoTestFailed(error, result);
        }

        @Override
        public void onResultBatchUploadFinished(ArrayList<BatchUploadItemResult> results) {
            first.onResultBatchUploadFinished(results);
            second.onResultBatchUploadFinished(results);
        }
    }
}
