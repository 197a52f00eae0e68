/*
 * Exposes the device location through RxJava in two ways: a one-shot last known location and a
 * stream of updates. Both come from the fused location client that fusedClientProvider may or may
 * not supply. Each public method first checks hasLocationPermission and errors at once when that
 * check fails. When the provider yields no client, the problem goes to ErrorReporter and the
 * stream ends quietly, with an empty Optional or an empty Observable. For updates,
 * Observable.using gives each subscription its own LocationEmitterCallback: the callback is
 * created on subscribe, given the emitter, registered with the client, and removed from the client
 * when the subscription ends.
 */
package app.telemetry

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import app.telemetry.Strings.messageWithCauses
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleEmitter

class FusedLocationPolicy(
    private val permissionsChecker: PermissionChecker,
    private val fusedClientProvider: FusedClientProvider
) : com.dranenor.speedtestengine.reporting.bgreports.policy.FusedLocationProvider {

    /**
     * Called once per subscription by Observable.using, so each subscriber registers and later
     * removes its own callback instance.
     */
    private fun newLocationCallback(): LocationEmitterCallback {
        return LocationEmitterCallback()
    }

    /**
     * The check guarding location access is hasLocationPermission; when it fails, the Single errors
     * at once without calling the client.
     */
    override fun getLastLocation(): Single<Optional<Location?>> {
        return if (permissionsChecker.hasLocationPermission()) {
            // Single.create defers the client lookup until subscription, so each subscriber makes
            // its own lastLocation request.
            Single.create { emitter -> fetchLastLocation(emitter) }
        } else {
            Single.error(Exception("Location permission not granted"))
        }
    }

    private fun fetchLastLocation(emitter: SingleEmitter<Optional<Location?>>) {
        // The chain gives null only when the provider has no client; otherwise the listeners are
        // attached to the lastLocation task and complete the emitter later.
        @SuppressLint("MissingPermission") val task =
            fusedClientProvider.get()
                .orNull()?.lastLocation
                ?.addOnSuccessListener { location -> emitLocation(emitter, location) }
                ?.addOnFailureListener { e -> emitLocationFailure(emitter, e) }
        // Only the missing-client case is finished here; a non-null task completes the emitter
        // through its success or failure listener.
        if (task == null) {
            ErrorReporter.report(
                "Reporting",
                "BGR:Policy:GoogleFusedLocationProvider:getLastKnownLocation fusedClientProvider is null"
            )
            emitter.onSuccess(Optional.empty())
        }
    }

    private fun emitLocation(emitter: SingleEmitter<Optional<Location?>>, location: Location?) {
        emitter.onSuccess(Optional.of(location))
    }

    private fun emitLocationFailure(emitter: SingleEmitter<Optional<Location?>>, e: Exception) {
        ErrorReporter.report(
            "Reporting",
            "BGR:Policy:GoogleFusedLocationProvider:getLastKnownLocation failed",
            messageWithCauses("null", e)
        )
        // tryOnError drops the error instead of sending it to RxJava's global handler when the
        // subscriber has already disposed.
        emitter.tryOnError(e)
    }

    override fun requestLocationUpdates(priority: Int, interval: Long): Observable<Location> {
        return if (permissionsChecker.hasLocationPermission()) {
            // The client is read once, when this method is called, and is not looked up again for
            // each subscription.
            val fusedLocationProviderClient = fusedClientProvider.get().orNull()

            val observable = fusedLocationProviderClient?.let {
                // The arguments are a resource factory, a source and a disposer; the disposer
                // removes the same callback the source registered, so updates stop on dispose or
                // termination.
                Observable.using(
                    { newLocationCallback() },
                    { locationCallback ->
                        createLocationUpdates(
                            it,
                            priority,
                            interval,
                            locationCallback
                        )
                    },
                    { locationCallback -> stopLocationUpdates(it, locationCallback) }
                )
            }
            observable ?: run {
                ErrorReporter.report(
                    "Reporting",
                    "BGR:Policy:GoogleFusedLocationProvider:requestLocationUpdates fusedClientProvider is null"
                )
                // Completes without items, so subscribers see no error when no client exists.
                Observable.empty()
            }

        } else {
            Observable.error(Exception("Location permission not granted"))
        }
    }

    @SuppressLint("MissingPermission")
    private fun createLocationUpdates(
        fusedLocationProviderClient: FusedLocationProviderClient,
        priority: Int,
        interval: Long,
        locationCallback: LocationEmitterCallback
    ): ObservableSource<Location> {
        return Observable.create { emitter ->
            startLocationUpdates(
                locationCallback,
                fusedLocationProviderClient,
                priority,
                interval,
                emitter
            )
        }
    }

    private fun startLocationUpdates(
        locationCallback: LocationEmitterCallback,
        fusedLocationProviderClient: FusedLocationProviderClient,
        priority: Int,
        interval: Long,
        emitter: ObservableEmitter<Location>
    ) {
        // Set before the callback is registered, since the client may deliver locations to it as
        // soon as registration takes effect.
        locationCallback.emitter = emitter
        // Updates are delivered on the main looper; a failed request is only reported, so the
        // observable stays open with neither items nor an error.
        fusedLocationProviderClient
            .requestLocationUpdates(
                LocationRequest.Builder(priority, interval).build(),
                locationCallback,
                Looper.getMainLooper()
            )
            .addOnFailureListener { e -> logRequestFailure(e) }
    }

    private fun logRequestFailure(e: Exception) {
        ErrorReporter.report(
            "Reporting",
            "BGR:Policy:GoogleFusedLocationProvider:requestLocationUpdates failed",
            messageWithCauses("null", e)
        )
    }

    private fun stopLocationUpdates(
        fusedLocationProviderClient: FusedLocationProviderClient,
        locationCallback: LocationEmitterCallback
    ) {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
    }
}
