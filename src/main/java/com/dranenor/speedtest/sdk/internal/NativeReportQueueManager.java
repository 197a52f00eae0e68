package com.dranenor.speedtest.sdk.internal;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Queue of reports waiting for upload, kept for the native engine.
 */
public interface NativeReportQueueManager {
    void checkInReportsWithCancellation(ArrayList<String> guids);

    void checkInReportsWithFailure(ArrayList<String> guids);

    void checkInReportsWithSuccess(ArrayList<String> guids);

    ArrayList<ReportQueueEntry> checkOutReportBatch(int size);

    ArrayList<ReportQueueEntry> checkOutReportBatchForTypes(int size, ArrayList<QueuedReportType> allowedTypes);

    void clearQueue();

    void deleteReportsForTypes(ArrayList<QueuedReportType> allowedTypes);

    void deleteReportsWithGuids(ArrayList<String> guids);

    void enqueueReport(String guid, ByteBuffer jsonReport, QueuedReportType type);

    int size();

    void updateConfiguration(int maxFailedAttempts, int queueSize);
}
