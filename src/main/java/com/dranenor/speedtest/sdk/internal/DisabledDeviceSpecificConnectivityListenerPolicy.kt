package com.dranenor.speedtest.sdk.internal

import app.telemetry.PolicyListener
import app.telemetry.PolicyObservable
import app.telemetry.VisibilityMonitor

class DisabledDeviceSpecificConnectivityListenerPolicy : PolicyObservable {
    override fun setPolicyListener(listener: PolicyListener?) {
        // Intentional no-op: DisabledDeviceSpecificConnectivityListenerPolicy is a disabled policy,
        // this method serves only as the API to set the listener.
    }

    override fun observeDependencies(appVisibilityMonitor: VisibilityMonitor) {
        // Intentional no-op: DisabledDeviceSpecificConnectivityListenerPolicy is a disabled policy,
        // this method serves only as the API to set the app visibility monitor.
    }

    /**
     * Present so callers can report test progress the same way as with an active policy.
     */
    fun speedtestInProgress(speedtestInProgress: Boolean) {
        // Intentional no-op: DisabledDeviceSpecificConnectivityListenerPolicy is a disabled policy,
        // this method serves only as the API to set the speedtest in progress.
    }
}
