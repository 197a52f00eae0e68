package com.dranenor.speedtest.sdk.internal;

/**
 * Kind of a report in the NativeReportQueueManager.
 */
public enum QueuedReportType {
    UNCLASSIFIED,
    SPEEDTEST,
    BACKGROUND,
    ;
}
