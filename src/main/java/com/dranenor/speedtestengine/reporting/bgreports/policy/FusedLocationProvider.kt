package com.dranenor.speedtestengine.reporting.bgreports.policy

import android.location.Location
import io.reactivex.Observable

/**
 * Provider of device locations, returned as Rx types.
 */
interface FusedLocationProvider : LastLocationProvider {
    /**
     * Request priority values passed to requestLocationUpdates; 100 is the highest accuracy and
     * 105 the lowest power.
     */
    companion object priorities {
        val highAccuracyPriority = 100
        val balancedPriority = 102
        val lowPowerPriority = 104
        val noPowerPriority = 105
    }

    /**
     * Request location updates to be streamed back to the caller
     * @param priority the location request priority
     * @param interval update interval in milliseconds
     */
    fun requestLocationUpdates(priority: Int, interval: Long): Observable<Location>
}
