/*
 * Value object with final fields holding the outcome for one item of a batch upload: an
 * identifier, a status string, a retry flag and a list of error strings. equals and hashCode
 * agree, and both allow the error list to be null.
 */
package com.dranenor.speedtest.sdk.model;

import app.telemetry.HashCombiner;

import java.util.ArrayList;

/**
 * Result of uploading an individual item as part of a batch upload
 */
public final class BatchUploadItemResult {
    
    final String mGuid;

    final String mStatus;

    final boolean mWillRetry;

    final ArrayList<String> mErrors;

    public BatchUploadItemResult(
        String guid,
        String status,
        boolean willRetry,
        ArrayList<String> errors
    ) {
        this.mGuid = guid;
        this.mStatus = status;
        this.mWillRetry = willRetry;
        // The list is stored as given, not copied, and getErrors returns that same list.
        this.mErrors = errors;
    }
    
    public String getGuid() {
        return mGuid;
    }
    
    public String getStatus() {
        return mStatus;
    }
    
    public boolean getWillRetry() {
        return mWillRetry;
    }
    
    public ArrayList<String> getErrors() {
        return mErrors;
    }
    
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BatchUploadItemResult)) {
            return false;
        }
        BatchUploadItemResult other = (BatchUploadItemResult) o;
        // Two null lists count as equal, while one null and one non-null list do not. mGuid and
        // mStatus are dereferenced directly, so they must be non-null on this side.
        return this.mGuid.equals(other.mGuid) && this.mStatus.equals(other.mStatus) && this.mWillRetry == other.mWillRetry && ((this.mErrors == null && other.mErrors == null) || (this.mErrors != null && this.mErrors.equals(other.mErrors)));
    }
    
    @Override
    public int hashCode() {
        int h = HashCombiner.combineHash(this.mGuid, 527, 31);
        h = (HashCombiner.combineHash(this.mStatus, h, 31) + (this.mWillRetry ? 1 : 0)) * 31;
        // A null list adds 0, matching equals, which treats two null lists as equal.
        return h + (this.mErrors == null ? 0 : this.mErrors.hashCode());
    }
    
    @Override
    public String toString() {
        return "BatchUploadItemResult{" +
                "mGuid=" + mGuid + "," +
                "mStatus=" + mStatus + "," +
                "mWillRetry=" + mWillRetry + "," +
                "mErrors=" + mErrors +
        "}";
    }
}
