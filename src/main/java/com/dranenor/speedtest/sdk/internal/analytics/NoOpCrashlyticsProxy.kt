package com.dranenor.speedtest.sdk.internal.analytics

/**
 * Used while Crashlytics is unavailable or disabled: exceptions are dropped.
 */
class NoOpCrashlyticsProxy : CrashlyticsProxy {
    override fun recordException(throwable: Throwable) {
        // Dropped: crash reporting is off.
    }
}
