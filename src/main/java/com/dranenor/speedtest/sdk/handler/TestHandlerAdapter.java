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
 * A TestHandler whose typed callbacks do nothing unless overridden; the callbacks that carry JSON
 * stay abstract.
 */
public interface TestHandlerAdapter extends TestHandler {
    @Override
    default void onLatencyProgressUpdated(LatencyResult result, float progressPercentage) {
    }

    @Override
    default void onLatencyFinished(TaskManagerController taskController, LatencyResult result) {
    }

    @Override
    default void onDownloadProgressUpdated(TransferResult result, float progressPercentage) {
    }

    @Override
    default void onDownloadFinished(TaskManagerController taskController, TransferResult result) {
    }

    @Override
    default void onUploadProgressUpdated(TransferResult result, float progressPercentage) {
    }

    @Override
    default void onUploadFinished(TaskManagerController taskController, TransferResult result) {
    }

    @Override
    default void onThroughputTaskStarted(TaskManagerController taskController, String remoteIp, String localIp) {
    }

    @Override
    default void onThroughputTaskFinished(TaskManagerController taskController, ThroughputResult result) {
    }

    @Override
    default void onThroughputStageStarted(TaskManagerController taskController, ThroughputStage stage) {
    }

    @Override
    default void onThroughputStageFinished(TaskManagerController taskController, ThroughputStage stage) {
    }

    @Override
    default void onPacketlossFinished(TaskManagerController taskController, PacketlossResult result) {
    }

    @Override
    default void onTestStarted(TaskManagerController taskController) {
    }

    @Override
    default void onTestCanceled() {
    }

    @Override
    default void onTracerouteStarted(TaskManagerController taskController, String host, String ip) {
    }

    @Override
    default void onTracerouteCanceled(String host) {
    }

    @Override
    default void onVideoTestStarted() {
    }

    @Override
    default void onVideoTestUpdate(VideoTestState state) {
    }

    @Override
    default void onVideoTestComplete(VideoSuiteResult result) {
    }

    @Override
    default void onVideoTestCancelled(VideoSuiteResult result) {
    }

    @Override
    default void onVideoTestFailed(VideoTestError error, VideoSuiteResult result) {
    }

    @Override
    default void onResultBatchUploadFinished(ArrayList<BatchUploadItemResult> results) {
    }
}
