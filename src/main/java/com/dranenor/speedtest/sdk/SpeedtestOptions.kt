/*
 * Holds serializable speed test settings with defaults, and turns the location permission override
 * into an initial location permission value.
 */
package com.dranenor.speedtest.sdk

import app.telemetry.AppState
import app.telemetry.DefaultReportOption
import app.telemetry.GrantedEvent
import app.telemetry.InitialLocationPermission
import app.telemetry.LocationPrecision
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so `SpeedtestOptions()` means no foreground service, default location
 * and Firebase options, and the SYSTEM override.
 */
@Serializable
data class SpeedtestOptions(
    val foregroundServiceOption: ForegroundServiceOption = ForegroundServiceOption(false),
    val locationUpdateOption: LocationUpdateOption = LocationUpdateOption(),
    val locationPermissionOverride: LocationPermissionOverride = LocationPermissionOverride.SYSTEM,
    val firebaseOption: FirebaseOption = FirebaseOption()
)

internal fun LocationPermissionOverride.equivalentLocationPermission()
        : InitialLocationPermission {
    return when (this) {
        // SYSTEM is treated as fine-precision location granted with the app in the background.
        LocationPermissionOverride.SYSTEM -> GrantedEvent(
            LocationPrecision.FINE,
            AppState.BACKGROUND
        )

        // DENIED maps to the shared default report option instance.
        LocationPermissionOverride.DENIED -> DefaultReportOption.INSTANCE
    }
}

/**
 * Location permission equivalent to the override set in these options.
 */
internal fun SpeedtestOptions.nonSystemLocationPermission()
        : InitialLocationPermission {
    return locationPermissionOverride.equivalentLocationPermission()
}
