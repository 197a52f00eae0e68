/*
 * Turns the device's active network into JSON: the injected converter serialises the NetworkInfo,
 * then a "metered" flag is added to that same object. With no active network the result is null,
 * so callers must handle a missing report.
 */
package app.telemetry;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.net.ConnectivityManagerCompat;

import org.json.JSONObject;

public final class ActiveNetworkInfoReporter {
    private final SafeJsonBuilder logger = new SafeJsonBuilder("ActiveNetworkInfoToJson");

    private final NetworkInfoConverter networkInfoSerializer;

    public ActiveNetworkInfoReporter(NetworkInfoConverter jsonConverter) {
        this.networkInfoSerializer = jsonConverter;
    }

    public final JSONObject toJson(ConnectivityManager connectivityManager) {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return null;
        }
        JSONObject json = this.networkInfoSerializer.toJson(activeNetworkInfo);
        // Metered status is read from the manager separately, not from the NetworkInfo.
        this.logger.putOptionalField(json, "metered", Boolean.valueOf(ConnectivityManagerCompat.isActiveNetworkMetered(connectivityManager)));
        return json;
    }
}
