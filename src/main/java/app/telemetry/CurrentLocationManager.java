/*
 * Accepts location updates, filters and logs them, and publishes each accepted fix to its
 * BestLocationProvider and to saved preferences. The constructor registers this manager as the
 * provider's listener, so the two refer to each other; the public constructor gives each its own
 * LastKnownLocationSource over the same LocationManager. delegates.clear() is reached only when
 * the new fix is at least minDistanceMeters (1000 m) from the previous accepted one.
 */
package app.telemetry;

import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.util.concurrent.Executor;

public final class CurrentLocationManager {
    private final BestLocationProvider locationProvider;
    private final LastKnownLocationSource locationSource;
    /**
     * Last accepted fix; null until the first update, which therefore always passes both the
     * filter and the distance check.
     */
    private Location lastLocation = null;
    private float minDistanceMeters;
    private final ObjectSetCleaner delegates = new ObjectSetCleaner(0);

    public CurrentLocationManager(Executor executor, LocationManager locationManager, PermissionChecker permissionChecker) {
        this(new LastKnownLocationSource(locationManager, permissionChecker, 0), new BestLocationProvider(executor, new LastKnownLocationSource(locationManager, permissionChecker, 0)));
    }

    protected CurrentLocationManager(LastKnownLocationSource locationSource, BestLocationProvider locationProvider) {
        this.locationSource = locationSource;
        this.locationProvider = locationProvider;
        this.minDistanceMeters = 1000.0F;
        locationProvider.setListener(this);
    }

    public final BestLocationProvider getLocationProvider() {
        return this.locationProvider;
    }

    public final void onLocationUpdate(Location location, LocationProvider locationProvider) {
        boolean withinMinDistance = false;
        LastKnownLocationSource lastKnownLocationSource = this.locationSource;
        Location previousLocation = this.lastLocation;
        lastKnownLocationSource.getClass();
        // A non-Gps update is dropped when there is a previous fix that is not from the dranenor
        // provider, unless it adds altitude the previous fix lacked.
        if (location == null || (previousLocation != null && !"dranenor".equals(previousLocation.getProvider()) && (previousLocation.hasAltitude() || !location.hasAltitude()) && locationProvider != LocationProvider.Gps)) {
            if (location != null) {
                Log.v("CurrentLocationManager", String.format("Ignoring location update: lat=%f  long=%f", new Object[]{Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude())}));
            }
            return;
        }
        if (location != null) {
            Log.v("CurrentLocationManager", String.format("Location update: lat=%f  long=%f", new Object[]{Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude())}));
        }
        // Distance is measured from the last accepted fix, which moves even when this check
        // suppresses delegates: A, then B 600 m away (suppressed, becomes last), then C 600 m
        // beyond B is suppressed again though 1200 m from A.
        if (this.lastLocation != null && location != null && this.lastLocation.distanceTo(location) < this.minDistanceMeters) {
            Log.v("CurrentLocationManager", String.format("GPS updates within %.2f meters so ignoring", new Object[]{Float.valueOf(this.minDistanceMeters)}));
            withinMinDistance = true;
        }
        this.lastLocation = location;
        // The provider gets its own copy, so later changes to the caller's Location do not reach
        // it.
        this.locationProvider.setCurrent(new LocationWithProvider(new Location(location), locationProvider));
        // Saved under a fixed key every time a fix is accepted, whether or not the distance check
        // suppresses delegates.
        SpeedTestPrefs.saveLocation("myCurrentGpsLocation", new LocationFix(3, location.getLatitude(), location.getLongitude()));
        if (!withinMinDistance) {
            this.delegates.clear();
        } else {
            Log.v("CurrentLocationManager", "Not notifying delegates of new location because it comes from the config feed or within 100 miles of eachother.");
        }
    }
}
