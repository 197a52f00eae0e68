/*
 * Serializable Firebase settings; analytics and crashlytics both default to disabled.
 */
package com.dranenor.speedtest.sdk

import kotlinx.serialization.Serializable

@Serializable
data class FirebaseOption(
    val analyticsEnabled: Boolean = false,
    val crashlyticsEnabled: Boolean = false,
)
