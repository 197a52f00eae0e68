package app.telemetry

import android.location.Location

import io.reactivex.Single

import com.dranenor.speedtestengine.reporting.bgreports.BackgroundReportConfig
import com.dranenor.speedtestengine.reporting.bgreports.policy.LocationPolicy

/**
 * Provides the location for a background report outside of a speed test, using a location policy
 * to find the current location.
 */
class LocationSource(
        private val getLastKnownLocation: LocationSource2,
        private val updateCurrentLocation: LocationPolicy,
        private val updateLocationConfigTransformer: BgReportPolicyMapper) : BgReportLocationProvider {

    /**
     * Get the last location that was determined.
     */
    override fun getLastKnownLocation() = getLastKnownLocation.getLocation()

    /**
     * Runs the location policy built from the background report config to get the device location.
     *
     * @param bgReportConfig the background report definition that is needing a location
     * @return A single with the device's Location
     **/
    override fun getLocation(bgReportConfig: BackgroundReportConfig): Single<Location> =
            updateCurrentLocation.locate(updateLocationConfigTransformer.create(
                    bgReportConfig))
}
