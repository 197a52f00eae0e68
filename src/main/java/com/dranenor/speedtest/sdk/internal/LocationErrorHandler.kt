/*
 * On a location error, sends the handler the SDK location built from a null Location, as JSON.
 */
package com.dranenor.speedtest.sdk.internal

internal class LocationErrorHandler(
        private val handler: DeviceStateChangeHandler,
        private val deviceInfo: AndroidDeviceInfo):
        (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        handler.onLocationChangedBinary(deviceInfo.getSDKLocation(null).toJson())
    }
}
