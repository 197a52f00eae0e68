package com.dranenor.speedtest.sdk.model;

/**
 * Severity of a message the native engine hands to a LogHandler.
 */
public enum LogLevel {
    DEBUG,
    ERROR,
    INFO,
    WARNING,
    ;
}
