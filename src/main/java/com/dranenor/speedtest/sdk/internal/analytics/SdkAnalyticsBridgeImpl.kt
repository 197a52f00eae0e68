package com.dranenor.speedtest.sdk.internal.analytics

import com.dranenor.speedtest.sdk.internal.SdkAnalyticsBridge

/**
 * Passes the native engine's analytics to SdkAnalytics, which drops them unless analytics is
 * enabled.
 */
class SdkAnalyticsBridgeImpl : SdkAnalyticsBridge {
    override fun logEvent(name: String, params: HashMap<String, String>?) {
        SdkAnalytics.logEvent(name, params)
    }

    override fun setUserProperty(name: String, value: String) {
        SdkAnalytics.setUserProperty(name, value)
    }
}
