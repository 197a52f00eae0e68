package com.dranenor.speedtest.sdk.internal.analytics

/**
 * Where SdkAnalytics records exceptions.
 */
interface CrashlyticsProxy {
    fun recordException(throwable: Throwable)
}
