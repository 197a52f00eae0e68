package com.dranenor.speedtest.sdk.internal

import app.telemetry.BooleanPolicy
import app.telemetry.PolicyObservable
import android.os.Build

object DeviceSpecificConnectivityListenerFactory {

    val SAMSUNG_MANUFACTURER = "samsung"

    // Samsung devices get a dedicated policy; all other devices get the disabled one.
    fun createConnectivityListenerPolicy(): PolicyObservable {
        // The manufacturer match ignores case, so "Samsung" and "SAMSUNG" both qualify.
        return if (Build.MANUFACTURER.equals(SAMSUNG_MANUFACTURER, ignoreCase = true)) {
            BooleanPolicy()
        } else {
            DisabledDeviceSpecificConnectivityListenerPolicy()
        }
    }
}
