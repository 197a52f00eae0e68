/*
 * Sends analytics events and user properties to Firebase Analytics only while FirebaseFeatures
 * reports analytics enabled; otherwise each call returns without touching Firebase. The
 * FirebaseAnalytics instance is fetched lazily, on the first call that passes the check.
 */
package com.dranenor.speedtest.sdk.internal.analytics

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsProxy(
    context: Context
) : AnalyticsProxy {

    private val analytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(context)
    }

    override fun logEvent(name: String, params: Map<String, Any>?) {
        // The flag is checked on every call, so a later configure that disables analytics also
        // silences this proxy.
        if (!FirebaseFeatures.isAnalyticsEnabled) return
        val bundle = Bundle()
        // String, Int, Long, Double and Boolean keep their types; any other value, e.g. a Float
        // 1.5f, is stored as the string "1.5". Null params log an empty bundle.
        params?.forEach { (key, value) ->
            when (value) {
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        analytics.logEvent(name, bundle)
    }

    override fun setUserProperty(name: String, value: String) {
        if (!FirebaseFeatures.isAnalyticsEnabled) return
        analytics.setUserProperty(name, value)
    }
}
