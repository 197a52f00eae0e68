/*
 * Picks the Location-to-JSON converter by SDK level: the base converter below 26, otherwise
 * LocationToJsonV26.
 */
package app.telemetry;

import androidx.annotation.NonNull;

public abstract class LocationJsonFactory {

    @NonNull
    public static LocationToJson create(@NonNull Clock clock) {
        return SdkVersion.current() < 26?new LocationToJson(clock, "LocationToJsonV17"):new LocationToJsonV26(clock);
    }
}
