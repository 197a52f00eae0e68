package app.telemetry

import android.location.Location
import com.dranenor.speedtestengine.reporting.bgreports.BackgroundReportConfig
import io.reactivex.Single

/**
 * Supplies the location a background report records.
 */
interface BgReportLocationProvider {
    /**
     * The last location already known, empty when there is none.
     */
    fun getLastKnownLocation(): Single<Optional<Location>>

    /**
     * A current location, found as the report's config asks.
     */
    fun getLocation(bgReportConfig: BackgroundReportConfig): Single<Location>
}
