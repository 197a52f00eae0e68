package com.dranenor.speedtest.sdk.model;

/**
 * The stages of a speed test run by the native engine.
 */
public enum ThroughputStage {
    LATENCY,
    DOWNLOAD,
    UPLOAD,
    CONFIGLOAD,
    HTTPDOWNLOAD,
    ;
}
