/*
 * Adapts call-state callbacks to a function by forwarding each CallState to the monitor's
 * handleCallState.
 */
package com.dranenor.speedtest.sdk.internal

import app.telemetry.CallState

internal class CallStateHandler(
    private val monitor: CallInfoMonitorImpl
) : (CallState) -> Unit {

    override fun invoke(callState: CallState) {
        monitor.handleCallState(callState)
    }
}
