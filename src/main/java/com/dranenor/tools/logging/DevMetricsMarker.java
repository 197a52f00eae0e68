package com.dranenor.tools.logging;

/**
 * A throwable that marks an entry for the dev-metrics reporters: a message, the cause it wraps (if
 * any) and the stack trace of the place that made it.
 */
public class DevMetricsMarker extends RuntimeException {
    public DevMetricsMarker(String message, Throwable cause) {
        super(message, cause);
    }
}
