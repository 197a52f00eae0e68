/*
 * Acts as the SDK's single entry point for analytics and crash reporting, delegating to proxies
 * that start as the NoOp ones. configure stores the Firebase option and switches each proxy to a
 * Firebase-backed one only if that feature is enabled at that moment. Until configure runs, calls
 * go to the NoOp proxies.
 */
package com.dranenor.speedtest.sdk.internal.analytics

import android.content.Context

import com.dranenor.speedtest.sdk.FirebaseOption

object SdkAnalytics {

    @Volatile
    private var analyticsProxy: AnalyticsProxy = NoOpAnalyticsProxy()
    @Volatile
    private var crashlyticsProxy: CrashlyticsProxy = NoOpCrashlyticsProxy()

    /**
     * Synchronized so the option and both proxies change together. Calling configure again
     * rebuilds both proxies from the new option.
     */
    internal fun configure(context: Context, firebaseOption: FirebaseOption) {
        synchronized(this) {
            FirebaseFeatures.configure(firebaseOption)

            // Use Firebase or no-op proxies based on the effective availability/config.
            analyticsProxy = if (FirebaseFeatures.isAnalyticsEnabled) {
                FirebaseAnalyticsProxy(context.applicationContext)
            } else {
                NoOpAnalyticsProxy()
            }

            crashlyticsProxy = if (FirebaseFeatures.isCrashlyticsEnabled) {
                FirebaseCrashlyticsProxy()
            } else {
                NoOpCrashlyticsProxy()
            }
        }
    }

    fun logEvent(name: String, params: Map<String, Any>? = null) {
        analyticsProxy.logEvent(name, params)
    }

    fun recordException(throwable: Throwable) {
        crashlyticsProxy.recordException(throwable)
    }

    fun setUserProperty(name: String, value: String) {
        analyticsProxy.setUserProperty(name, value)
    }
}
