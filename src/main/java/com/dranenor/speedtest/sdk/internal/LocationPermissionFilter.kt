package com.dranenor.speedtest.sdk.internal

import OKL.GrantedEvent
import OKL.InitialLocationPermission

internal object LocationPermissionFilter : (InitialLocationPermission) -> Boolean {
    override fun invoke(locationPermission: InitialLocationPermission): Boolean {
        // Only a GrantedEvent passes.
        return locationPermission is GrantedEvent
    }
}
