package com.dranenor.speedtest.sdk.internal;

/**
 * What made the native engine start a background capture.
 */
public enum TriggerCause {
    PERIODIC,
    NETWORK,
    CALL,
    DISTANCE,
    ;
}
