package com.dranenor.tools.logging;

/**
 * A dev-metrics reporter registered with the error reporter: it receives each reported throwable
 * and each logged key/value entry.
 */
public interface O2DevMetricsLogger {
    void log(Throwable error);

    void log(String key, String value, String extra);
}
