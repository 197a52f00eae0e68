/*
 * Converts each optional location result into SDK location JSON and passes it to the state-change
 * handler.
 */
package com.dranenor.speedtest.sdk.internal

import app.telemetry.Optional
import android.location.Location

internal class LocationResultHandler(
        private val handler: DeviceStateChangeHandler,
        private val deviceInfo: AndroidDeviceInfo)
    : (Optional<Location>) -> Unit {
    override fun invoke(optionalLocation: Optional<Location>) {
        if (optionalLocation.isPresent) {
            handler.onLocationChangedBinary(deviceInfo.getSDKLocation(optionalLocation.get()).toJson())
        } else {
            // An empty Optional is reported the same way as a location error, through
            // getSDKLocation(null).
            handler.onLocationChangedBinary(deviceInfo.getSDKLocation(null).toJson())
        }
    }
}
