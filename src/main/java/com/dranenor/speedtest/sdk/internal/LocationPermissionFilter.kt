/*
 * Predicate that passes an InitialLocationPermission only when it is a GrantedEvent; every other
 * subtype yields false.
 */
package com.dranenor.speedtest.sdk.internal

import app.telemetry.GrantedEvent
import app.telemetry.InitialLocationPermission

internal object LocationPermissionFilter : (InitialLocationPermission) -> Boolean {
    override fun invoke(locationPermission: InitialLocationPermission): Boolean {
        return locationPermission is GrantedEvent
    }
}
