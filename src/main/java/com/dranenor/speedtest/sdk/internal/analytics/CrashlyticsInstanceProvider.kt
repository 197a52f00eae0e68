/*
 * Supplies the shared FirebaseCrashlytics instance on demand; it serves as the initializer for a
 * lazy property.
 */
package com.dranenor.speedtest.sdk.internal.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

internal object CrashlyticsInstanceProvider : () -> FirebaseCrashlytics {
    override fun invoke(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
}
