/*
 * Call states tracked by the SDK, mapped from telephony states in CallInfoMonitorImpl.
 */
package com.dranenor.speedtest.sdk.internal

enum class CallState {
    RINGING,
    OFFHOOK,
    IDLE
}
