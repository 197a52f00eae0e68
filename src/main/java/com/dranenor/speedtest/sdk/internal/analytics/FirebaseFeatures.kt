/*
 * Holds the current Firebase option and decides whether analytics and Crashlytics may be used.
 * Each feature is enabled only when its Firebase class is on the classpath and the current option
 * turns it on. Class presence is probed once, when the object initializes. The option can be
 * replaced later through configure, and the enabled getters read it fresh on every call.
 */
package com.dranenor.speedtest.sdk.internal.analytics

import com.dranenor.speedtest.sdk.FirebaseOption

/**
 * Singleton that determines if Firebase features are available and enabled.
 */
object FirebaseFeatures {

    /**
     * Volatile so the getters on other threads see an option that configure has set.
     */
    @Volatile
    private var firebaseOption: FirebaseOption = FirebaseOption()

    // Availability depends on whether the Firebase libraries are on the classpath.
    private var analyticsAvailable: Boolean = isClassPresent("com.google.firebase.analytics.FirebaseAnalytics")
    private var crashlyticsAvailable: Boolean = isClassPresent("com.google.firebase.crashlytics.FirebaseCrashlytics")

    fun configure(firebaseOption: FirebaseOption) {
        synchronized(this) {
            this.firebaseOption = firebaseOption
        }
    }

    val isAnalyticsEnabled: Boolean
        get() = analyticsAvailable && firebaseOption.analyticsEnabled

    val isCrashlyticsEnabled: Boolean
        get() = crashlyticsAvailable && firebaseOption.crashlyticsEnabled

    private fun isClassPresent(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}
