package app.telemetry;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Snapshot of the platform location providers: which are enabled and, where location may be
 * read, the last fix each one knows, as "providers" and "lastKnownLocations".
 */
public class LocationCollector {
    private final Clock clock;
    private final PermissionChecker permissions;
    private final SafeJsonBuilder json = new SafeJsonBuilder("LocationCollector");

    public LocationCollector(Clock clock, PermissionChecker permissions) {
        this.clock = clock;
        this.permissions = permissions;
    }

    @SuppressLint("MissingPermission")
    public JSONObject collect(LocationManager locationManager) {
        JSONObject report = json.create();
        JSONObject providers = json.create();
        JSONArray lastKnown = new JSONArray();
        // The same gate as the rest of the location code decides whether fixes may be read.
        boolean mayRead = permissions.hasLocationPermission();
        for (String provider : locationManager.getAllProviders()) {
            JSONObject state = json.create();
            json.put(state, "enabled", locationManager.isProviderEnabled(provider));
            json.put(providers, provider, state);
            if (mayRead) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    json.insertValue(lastKnown, lastKnown.length(), LocationJsonFactory.create(clock).toJson(location));
                }
            }
        }
        json.put(report, "providers", providers);
        if (lastKnown.length() > 0) {
            json.put(report, "lastKnownLocations", lastKnown);
        }
        return report;
    }
}
