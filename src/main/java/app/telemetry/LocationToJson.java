/*
 * Converts an Android Location into a JSONObject through a SafeJsonBuilder labelled with the
 * section name passed in by the factory or a subclass. toJson always writes provider, fix age,
 * latitude, longitude and the mock-provider flag. It adds altitude, speed, bearing and accuracy
 * only when the Location reports having them. A null Location yields null.
 */
package app.telemetry;

import android.location.Location;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class LocationToJson extends LocationJsonFactory {

    protected final SafeJsonBuilder jsonBuilder;
    private Clock clock;

    protected LocationToJson(@NonNull Clock clock, String section) {
        this.jsonBuilder = new SafeJsonBuilder(section);
        this.clock = clock;
    }

    @Nullable
    public JSONObject toJson(@Nullable Location loc) {
        if (loc == null)
            return null;

        JSONObject model = jsonBuilder.create(loc);

        jsonBuilder.put(model, "provider", loc.getProvider());

        // Age of the fix in milliseconds.
        Long fixElapsedTimeMillis = TimeUnit.NANOSECONDS.toMillis(loc.getElapsedRealtimeNanos());
        // Both values count elapsed realtime since boot, so they can be subtracted. For example, a
        // fix stamped at 10,000,000,000 ns (10,000 ms) and read at 12,500 ms gives an age of
        // 2,500.
        Long fixAge = SystemClock.elapsedRealtime() - fixElapsedTimeMillis;

        jsonBuilder.put(model, "age", fixAge);
        jsonBuilder.put(model, "latitude", loc.getLatitude());
        jsonBuilder.put(model, "longitude", loc.getLongitude());

        if (loc.hasAltitude())
            jsonBuilder.put(model, "altitude", loc.getAltitude());

        if (loc.hasSpeed())
            jsonBuilder.put(model, "speed", loc.getSpeed());

        if (loc.hasBearing())
            jsonBuilder.put(model, "bearing", loc.getBearing());

        if (loc.hasAccuracy())
            jsonBuilder.put(model, "accuracy", loc.getAccuracy());

        jsonBuilder.put(model, "fromMockProvider", loc.isFromMockProvider());

        return model;
    }
}
