/*
 * Records exceptions to Firebase Crashlytics only while FirebaseFeatures reports it enabled,
 * fetching the Crashlytics instance lazily on first use.
 */
package com.dranenor.speedtest.sdk.internal.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseCrashlyticsProxy : CrashlyticsProxy {

    private val crashlytics: FirebaseCrashlytics by lazy(CrashlyticsInstanceProvider)

    override fun recordException(throwable: Throwable) {
        if (!FirebaseFeatures.isCrashlyticsEnabled) return
        crashlytics.recordException(throwable)
    }
}
