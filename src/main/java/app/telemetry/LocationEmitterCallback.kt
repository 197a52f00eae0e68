/*
 * Forwards the newest fix from each location update batch to an RxJava emitter, or reports an
 * error when the batch has no location.
 */
package app.telemetry

import android.location.Location
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import io.reactivex.ObservableEmitter

class LocationEmitterCallback : LocationCallback() {
    /**
     * Must be assigned before the first update arrives, because reading an unassigned lateinit
     * property throws.
     */
    lateinit var emitter: ObservableEmitter<Location>

    override fun onLocationResult(result: LocationResult) {
        val location: Location? = result.lastLocation
        if (location != null) {
            emitter.onNext(location)
        } else {
            ErrorReporter.report(IllegalStateException("No location provided"))
        }
    }
}
