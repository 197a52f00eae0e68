package com.dranenor.speedtest.sdk.internal

import com.dranenor.speedtest.sdk.model.Time

/**
 * The current time, in the representations the native engine takes.
 */
interface TimeProvider {
    val time: Time
}
