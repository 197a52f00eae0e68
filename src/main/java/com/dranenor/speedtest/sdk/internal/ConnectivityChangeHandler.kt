/*
 * Records each new ConnectionType on AndroidDeviceInfo, then passes it to every registered
 * device-state handler through invokeNetworkCallback.
 */
package com.dranenor.speedtest.sdk.internal

import com.dranenor.speedtest.sdk.model.ConnectionType
import timber.log.Timber

internal class ConnectivityChangeHandler(private val deviceInfo: AndroidDeviceInfo):
        (ConnectionType) -> Unit {
    override fun invoke(connectionType: ConnectionType) {
        Timber.d("Connectivity state changed to $connectionType")

        // This is set before the loop, so any handler that reads lastConnectionType sees the new
        // value.
        deviceInfo.lastConnectionType = connectionType

        for (handler in deviceInfo.deviceStateChangeHandlers) {
            deviceInfo.invokeNetworkCallback(handler, connectionType)
        }
    }
}
