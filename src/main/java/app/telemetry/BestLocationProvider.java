/*
 * Holds the latest location fix with its provider and, on request, compares it with the platform's
 * last known location, returning whichever is more accurate. The held value is guarded by this
 * object's monitor; CurrentLocationManager writes it through setCurrent and registers itself via
 * setListener. When the last known location wins, it becomes the held value and the listener is
 * handed a copy on the executor.
 */
package app.telemetry;

import android.location.Location;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class BestLocationProvider {
    private LocationWithProvider current;
    private final Executor executor;
    private final LastKnownLocationSource locationSource;
    private final AtomicReference<CurrentLocationManager> listenerRef = new AtomicReference<>();

    public BestLocationProvider(Executor executor, LastKnownLocationSource lastKnownSource) {
        this.executor = executor;
        this.locationSource = lastKnownSource;
        this.current = LocationWithProvider.empty();
    }

    final synchronized void setCurrent(LocationWithProvider locationResult) {
        this.current = locationResult;
    }

    final void setListener(CurrentLocationManager locationManager) {
        this.listenerRef.set(locationManager);
    }

    /**
     * Every return path hands back a copy, so mutating the returned Location leaves the stored one
     * untouched.
     */
    public final LocationWithProvider getBestLocation() {
        LocationWithProvider snapshot;
        synchronized (this) {
            snapshot = this.current;
        }
        Location mssdkLocation = snapshot.getLocation();
        Location knownLocation = this.locationSource.getLastKnownLocation();
        // The last known fix wins only if it reports accuracy and the held one either lacks
        // accuracy or is less accurate; e.g. held 30 m, known 10 m picks known. With both null,
        // both sides are null and the snapshot is returned.
        Location bestLocation = mssdkLocation == null ? knownLocation : (knownLocation == null || (!mssdkLocation.hasAccuracy() ? !knownLocation.hasAccuracy() : !knownLocation.hasAccuracy() || !(knownLocation.getAccuracy() < mssdkLocation.getAccuracy()))) ? mssdkLocation : knownLocation;
        if (bestLocation == mssdkLocation) {
            return snapshot.copy();
        }
        LocationWithProvider sourceResult = knownLocation == null ? LocationWithProvider.empty() : new LocationWithProvider(new Location(knownLocation), LocationProvider.Gps);
        this.locationSource.getClass();
        Location sourceLocation = sourceResult.getLocation();
        LocationProvider sourceProvider = sourceResult.getProvider();
        // Same acceptance filter as CurrentLocationManager.onLocationUpdate; the result here is
        // tagged Gps, which satisfies it.
        if (sourceLocation == null || (mssdkLocation != null && !"dranenor".equals(mssdkLocation.getProvider()) && (mssdkLocation.hasAltitude() || !sourceLocation.hasAltitude()) && sourceProvider != LocationProvider.Gps)) {
            return snapshot.copy();
        }
        synchronized (this) {
            this.current = sourceResult;
        }
        CurrentLocationManager locationManager = (CurrentLocationManager) this.listenerRef.get();
        if (locationManager != null) {
            LocationWithProvider copy = sourceResult.copy();
            Runnable dispatch = new LocationUpdateDispatch(locationManager, copy);
            this.executor.execute(dispatch);
        }
        return sourceResult.copy();
    }
}
