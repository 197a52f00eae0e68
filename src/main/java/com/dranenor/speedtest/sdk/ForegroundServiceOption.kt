/*
 * Serializable foreground-service settings with activity name and notification text.
 */
package com.dranenor.speedtest.sdk

import kotlinx.serialization.Serializable

@Serializable
data class ForegroundServiceOption(
    val enabled: Boolean,
    val appActivityName: String,
    val notificationTitle: String,
    val notificationBody: String,
) {
    /**
     * Leaves all three text fields as empty strings.
     */
    constructor(enabled: Boolean) : this(enabled, "", "", "")
}
