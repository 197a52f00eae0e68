package com.dranenor.speedtest.sdk.internal.analytics

/**
 * Used while analytics is unavailable or disabled: events and properties are dropped.
 */
class NoOpAnalyticsProxy : AnalyticsProxy {
    override fun logEvent(name: String, params: Map<String, Any>?) {
        // Dropped: analytics is off.
    }

    override fun setUserProperty(name: String, value: String) {
        // Dropped: analytics is off.
    }
}
