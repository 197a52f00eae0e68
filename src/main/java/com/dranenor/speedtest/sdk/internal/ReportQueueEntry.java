package com.dranenor.speedtest.sdk.internal;

import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * A report checked out of the NativeReportQueueManager for upload.
 */
public final class ReportQueueEntry {
    
    final String mGuid;

    final String mType;

    final ByteBuffer mData;

    final QueuedReportType mQueuedType;
    
    public ReportQueueEntry(
        String guid,
        String type,
        ByteBuffer data,
        QueuedReportType queuedType
    ) {
        this.mGuid = guid;
        this.mType = type;
        this.mData = data;
        this.mQueuedType = queuedType;
    }
    
    public String getGuid() {
        return mGuid;
    }
    
    /**
     * the config name of the report, or "unknown"
     */
    public String getType() {
        return mType;
    }
    
    /**
     * the report as JSON
     */
    public ByteBuffer getData() {
        return mData;
    }
    
    public QueuedReportType getQueuedType() {
        return mQueuedType;
    }
    
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ReportQueueEntry)) {
            return false;
        }
        ReportQueueEntry other = (ReportQueueEntry) o;
        return Objects.equals(this.mGuid, other.mGuid) && Objects.equals(this.mType, other.mType) && Objects.equals(this.mData, other.mData) && Objects.equals(this.mQueuedType, other.mQueuedType);
    }
    
    @Override
    public int hashCode() {
        int h = 17;
        h = h * 31 + Objects.hashCode(this.mGuid);
        h = h * 31 + Objects.hashCode(this.mType);
        h = h * 31 + Objects.hashCode(this.mData);
        h = h * 31 + Objects.hashCode(this.mQueuedType);
        return h;
    }
    
    @Override
    public String toString() {
        return "ReportQueueEntry{" +
                "mGuid=" + mGuid + "," +
                "mType=" + mType + "," +
                "mData=" + mData + "," +
                "mQueuedType=" + mQueuedType +
        "}";
    }
}
