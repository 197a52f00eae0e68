/*
 * Holds the non-system location permission in a BehaviorSubject seeded from the persisted
 * Speedtest options, exposing it as a current value and as a stream. Setting an override emits the
 * equivalent permission at once, then rewrites the stored options only when the stored permission
 * differs, keeping the foreground service and location update options unchanged.
 */
package com.dranenor.speedtest.sdk.internal

import app.telemetry.InitialLocationPermission
import com.dranenor.speedtest.sdk.LocationPermissionOverride
import com.dranenor.speedtest.sdk.SpeedtestOptions
import com.dranenor.speedtest.sdk.equivalentLocationPermission
import com.dranenor.speedtest.sdk.nonSystemLocationPermission
import io.reactivex.subjects.BehaviorSubject

interface NonSystemLocationPermissionController {

    fun setLocationPermissionOverride(locationPermissionOverride: LocationPermissionOverride)

    class Impl(private val androidPersistenceManager: AndroidPersistenceManager) :
        NonSystemLocationPermissionController, NonSystemLocationPermissionSource {

        private val locationPermissionBehaviorSubject = BehaviorSubject.createDefault(
            androidPersistenceManager.getSpeedtestOptions().nonSystemLocationPermission()
        )

        override fun locationPermission(): InitialLocationPermission {
            // The subject is created with a default value, so a value is present from construction
            // onward.
            return locationPermissionBehaviorSubject.value!!
        }

        override fun setLocationPermissionOverride(locationPermissionOverride: LocationPermissionOverride) {
            val locationPermission = locationPermissionOverride.equivalentLocationPermission()
            // Subscribers receive the new permission before the write to persistence happens.
            locationPermissionBehaviorSubject.onNext(locationPermission)
            //update persistence
            val speedtestOptions = androidPersistenceManager.getSpeedtestOptions()
            if (speedtestOptions.nonSystemLocationPermission() != locationPermission) {
                androidPersistenceManager.storeSpeedtestOptions(
                    SpeedtestOptions(
                        speedtestOptions.foregroundServiceOption,
                        speedtestOptions.locationUpdateOption,
                        locationPermissionOverride
                    )
                )
            }

        }

        override fun locationPermissionObservable(): BehaviorSubject<InitialLocationPermission> {
            return locationPermissionBehaviorSubject
        }
    }
}
