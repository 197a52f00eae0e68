package com.dranenor.speedtest.sdk.handler;

import com.dranenor.speedtest.sdk.model.LogLevel;

/**
 * Receives the log messages of the native engine.
 */
public interface LogHandler {
    void onLogMessage(String message, LogLevel level);
}
