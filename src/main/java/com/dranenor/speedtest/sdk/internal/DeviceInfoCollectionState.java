package com.dranenor.speedtest.sdk.internal;

/**
 * The point of a test at which the native engine asks DeviceInfo for data.
 */
public enum DeviceInfoCollectionState {
    START,
    END,
    DOWNLOADSTART,
    DOWNLOADEND,
    UPLOADSTART,
    UPLOADEND,
    ;
}
