package app.telemetry

import android.location.Location
import io.reactivex.Single

/**
 *  A provider for device location.
 */
interface LocationSource2 {

    /**
     * Queries the device location once and returns the result as a Single.
     */
    fun getLocation(): Single<Optional<Location>>
}
