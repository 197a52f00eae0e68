/*
 * Pairs a possibly null Location with the provider that produced it; empty() has both null.
 */
package app.telemetry;

import android.location.Location;

public final class LocationWithProvider {
    public static LocationWithProvider empty() {
        return new LocationWithProvider(null, null);
    }

    private final Location location;
    private final LocationProvider provider;

    public LocationWithProvider(Location location, LocationProvider provider) {
        this.location = location;
        this.provider = provider;
    }

    public final Location getLocation() {
        return this.location;
    }

    public final LocationProvider getProvider() {
        return this.provider;
    }

    /**
     * Duplicates the Location through its copy constructor so the copy can be changed
     * independently; the provider reference is shared.
     */
    public final LocationWithProvider copy() {
        return new LocationWithProvider(this.location == null ? null : new Location(this.location), this.provider);
    }
}
