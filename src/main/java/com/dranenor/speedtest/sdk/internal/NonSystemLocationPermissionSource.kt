/*
 * Read-only view of the non-system location permission: its current value and an observable of its
 * changes.
 */
package com.dranenor.speedtest.sdk.internal

import app.telemetry.InitialLocationPermission
import io.reactivex.Observable

interface NonSystemLocationPermissionSource {

    fun locationPermission(): InitialLocationPermission
    fun locationPermissionObservable(): Observable<InitialLocationPermission>
}
