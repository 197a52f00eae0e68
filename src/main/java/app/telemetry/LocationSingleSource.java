/*
 * Wraps the last known location from a LastLocationProvider as a Single of an Optional JSON
 * object. It uses the converter suited to the SDK level and reads the location only when the
 * location permission is held.
 */
package app.telemetry;

import android.location.Location;

import com.dranenor.speedtestengine.reporting.bgreports.policy.LastLocationProvider;

import io.reactivex.Single;

import org.json.JSONObject;

public class LocationSingleSource {
    private final Clock clock;
    private final PermissionChecker permissions;
    private final LastLocationProvider locationSource;

    public LocationSingleSource(LastLocationProvider locationSource, Clock clock, PermissionChecker permissions) {
        this.clock = clock;
        this.permissions = permissions;
        this.locationSource = locationSource;
    }

    public Single<Optional> locate() {
        // Without a location permission the result is an empty Optional; no location is requested.
        if (!permissions.hasLocationPermission()) {
            return Single.just(Optional.empty());
        }

        return locationSource.getLastLocation()
                .map(maybeLocation -> {
                    // An absent last location reaches toJson as null and comes back null, so the
                    // Single emits a holder that is not present rather than failing.
                    JSONObject json = LocationJsonFactory.create(clock).toJson((Location) maybeLocation.orNull());
                    return Optional.of(json);
                });
    }
}
