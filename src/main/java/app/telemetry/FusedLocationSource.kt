package app.telemetry

import android.location.Location
import com.dranenor.speedtestengine.reporting.bgreports.policy.FusedLocationProvider
import io.reactivex.Single

/**
 * Implements the LocationSource2 interface using the fused location provider.
 */
internal class FusedLocationSource(private val fusedLocationProvider: FusedLocationProvider) : LocationSource2 {

    /**
     * Returns the provider's last known location as one Single, rather than requesting a fresh
     * fix.
     */
    override fun getLocation(): Single<Optional<Location>> {
        return fusedLocationProvider.getLastLocation()
    }
}
