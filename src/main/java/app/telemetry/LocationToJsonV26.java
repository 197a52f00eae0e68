/*
 * Extends the base Location JSON with the bearing, speed and vertical accuracy fields that
 * Location offers from API level 26. LocationJsonFactory selects it on those devices.
 */
package app.telemetry;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public final class LocationToJsonV26 extends LocationToJson {
    protected LocationToJsonV26(@NonNull Clock clock) {
        super(clock, "LocationToJsonV26");
    }

    @Nullable
    @Override
    public final JSONObject toJson(@Nullable Location loc) {
        JSONObject model = super.toJson(loc);
        // The base class returns null for a null Location, so returning here keeps loc from being
        // dereferenced below.
        if (model == null) {
            return null;
        }

        // Accuracy values are only added when the matching base value is present.

        if (loc.hasBearing()) {
            jsonBuilder.put(model, "bearingAccuracyDegrees", loc.getBearingAccuracyDegrees());
        }
        if (loc.hasSpeed()) {
            jsonBuilder.put(model, "speedAccuracyMetersPerSecond", loc.getSpeedAccuracyMetersPerSecond());
        }
        if (loc.hasAltitude()) {
            jsonBuilder.put(model, "verticalAccuracyMeters", loc.getVerticalAccuracyMeters());
        }
        return model;
    }
}
