/*
 * When permission is true, starts location updates with the persisted speedtest options; when it
 * is false, tears them down.
 */
package com.dranenor.speedtest.sdk.internal

internal class LocationPermissionToggle(private val deviceInfo: AndroidDeviceInfo) : (Boolean) -> Unit {
    override fun invoke(locationPermission: Boolean) {
        if (locationPermission)
            deviceInfo.initLocationUpdates(deviceInfo.persistenceManager.getSpeedtestOptions())
        else
            deviceInfo.teardownLocationUpdates()
    }
}
