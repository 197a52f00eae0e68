package app.telemetry;

import android.net.NetworkCapabilities;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes the capabilities of a network as JSON: its transports, its capabilities and its link
 * bandwidths, plus the signal strength from API 29 on.
 */
public class NetworkCapabilitiesSerializer {
    /**
     * Transports and capabilities are kept as bits of a 64-bit mask, so their codes lie in 0..63;
     * each present one is listed by its code.
     */
    private static final int MAX_CODE = 63;

    protected final SafeJsonBuilder jsonBuilder = new SafeJsonBuilder("NetworkCapabilitiesToJson");

    public static NetworkCapabilitiesSerializer create() {
        return new NetworkCapabilitiesSerializer();
    }

    /**
     * Returns null for null capabilities.
     */
    public JSONObject toJson(NetworkCapabilities capabilities) {
        JSONObject json = this.jsonBuilder.create(capabilities);
        if (json == null) {
            return null;
        }
        JSONArray transports = new JSONArray();
        for (int transport = 0; transport <= MAX_CODE; transport++) {
            if (capabilities.hasTransport(transport)) {
                transports.put(transport);
            }
        }
        JSONArray capabilityCodes = new JSONArray();
        for (int capability = 0; capability <= MAX_CODE; capability++) {
            if (capabilities.hasCapability(capability)) {
                capabilityCodes.put(capability);
            }
        }
        this.jsonBuilder.put(json, "transports", transports);
        this.jsonBuilder.put(json, "capabilities", capabilityCodes);
        this.jsonBuilder.put(json, "linkDownstreamBandwidthKbps", capabilities.getLinkDownstreamBandwidthKbps());
        this.jsonBuilder.put(json, "linkUpstreamBandwidthKbps", capabilities.getLinkUpstreamBandwidthKbps());
        if (SdkVersion.current() >= 29) {
            this.jsonBuilder.put(json, "signalStrength", capabilities.getSignalStrength());
        }
        return json;
    }
}
