/*
 * Finds the best last known location the LocationManager holds, without requesting fresh fixes. It
 * tries the best enabled fine-accuracy provider, then the best enabled coarse one, accepting
 * either fix only if under an hour old; failing both, it scans every provider and keeps the most
 * accurate fix regardless of age.
 */
package app.telemetry;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import java.util.Date;
import java.util.List;

final class LastKnownLocationSource {
    private final LocationManager locationManager;
    private final PermissionChecker permissions;

    /**
     * The int argument is ignored.
     */
    LastKnownLocationSource(LocationManager locationManager, PermissionChecker permissionChecker, int unused) {
        this(locationManager, permissionChecker);
    }

    private LastKnownLocationSource(LocationManager locationManager, PermissionChecker permissionChecker) {
        this.locationManager = locationManager;
        this.permissions = permissionChecker;
    }

    final Location getLastKnownLocation() {
        // Without a location permission, no location is returned at all.
        if (!this.permissions.hasLocationPermission()) {
            return null;
        }
        Criteria shortTermAccuracyCriteria = new Criteria();
        // Criteria.ACCURACY_FINE; the second pass uses ACCURACY_COARSE (2).
        shortTermAccuracyCriteria.setAccuracy(1);
        String shortTermProviderName = this.locationManager.getBestProvider(shortTermAccuracyCriteria, true);
        Location lastKnownLocation = null;
        if (shortTermProviderName != null) {
            lastKnownLocation = this.locationManager.getLastKnownLocation(shortTermProviderName);
            if (lastKnownLocation != null) {
                long now = new Date().getTime();
                // 3600000 ms is one hour; e.g. a fine fix 2 h old is skipped and the coarse
                // provider is tried.
                if (lastKnownLocation.getTime() + 3600000 > now) {
                    return lastKnownLocation;
                }
            }
        }
        Criteria gpsAccuracyCriteria = new Criteria();
        gpsAccuracyCriteria.setAccuracy(2);
        String gpsProviderName = this.locationManager.getBestProvider(gpsAccuracyCriteria, true);
        if (gpsProviderName != null) {
            lastKnownLocation = this.locationManager.getLastKnownLocation(gpsProviderName);
            if (lastKnownLocation != null) {
                long now = new Date().getTime();
                if (lastKnownLocation.getTime() + 3600000 > now) {
                    return lastKnownLocation;
                }
            }
        }
        // Includes disabled providers, unlike the two getBestProvider calls.
        List<String> providerNames = this.locationManager.getAllProviders();
        // The scan starts from the last fix read above, possibly stale, so that fix can still be
        // returned if no provider beats it.
        Location bestLocation = lastKnownLocation;
        for (String providerName : providerNames) {
            if (providerName != null) {
                Location providerLocation = this.locationManager.getLastKnownLocation(providerName);
                boolean keepBest;
                if (bestLocation == null) {
                    keepBest = providerLocation == null;
                } else {
                    // A provider's fix replaces the current best only when it reports accuracy and
                    // the best lacks it or is strictly less accurate; ties keep the earlier fix.
                    keepBest = providerLocation == null || (!bestLocation.hasAccuracy() ? !providerLocation.hasAccuracy() : !providerLocation.hasAccuracy() || !(providerLocation.getAccuracy() < bestLocation.getAccuracy()));
                }
                if (!keepBest) {
                    bestLocation = providerLocation;
                }
            }
        }
        return bestLocation;
    }
}
