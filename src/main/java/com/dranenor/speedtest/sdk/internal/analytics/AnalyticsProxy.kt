package com.dranenor.speedtest.sdk.internal.analytics

/**
 * Where SdkAnalytics sends its events and user properties.
 */
interface AnalyticsProxy {
    fun logEvent(name: String, params: Map<String, Any>?)

    fun setUserProperty(name: String, value: String)
}
