package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

public final class FusedClientProvider implements ValueSupplier {
    private final Context context;

    public FusedClientProvider(Context context) {
        this.context = context;
    }

    @Override
    public final Optional<FusedLocationProviderClient> get() {
        Optional<FusedLocationProviderClient> result;
        // Any status other than success, including an outdated or disabled install, gives an empty
        // result.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.context) != 0) {
            result = Optional.empty();
        } else {
            FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(this.context);
            // Wraps the location client, not a location.
            result = Optional.of(client);
        }

        return result;
    }
}
