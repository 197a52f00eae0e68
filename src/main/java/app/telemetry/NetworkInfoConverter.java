package app.telemetry;

import android.net.NetworkInfo;

import org.json.JSONObject;

/**
 * Writes the legacy NetworkInfo of a network as JSON.
 */
public final class NetworkInfoConverter {
    private final SafeJsonBuilder jsonBuilder = new SafeJsonBuilder("NetworkInfoToJson");

    /**
     * Returns null for a null NetworkInfo.
     */
    public final JSONObject toJson(NetworkInfo networkInfo) {
        JSONObject json = this.jsonBuilder.create(networkInfo);
        if (json == null) {
            return null;
        }
        this.jsonBuilder.put(json, "type", networkInfo.getType());
        this.jsonBuilder.put(json, "typeName", networkInfo.getTypeName());
        this.jsonBuilder.put(json, "subtype", networkInfo.getSubtype());
        this.jsonBuilder.put(json, "subtypeName", networkInfo.getSubtypeName());
        this.jsonBuilder.put(json, "state", networkInfo.getState());
        this.jsonBuilder.put(json, "detailedState", networkInfo.getDetailedState());
        this.jsonBuilder.put(json, "reason", networkInfo.getReason());
        this.jsonBuilder.put(json, "extraInfo", networkInfo.getExtraInfo());
        this.jsonBuilder.put(json, "available", networkInfo.isAvailable());
        this.jsonBuilder.put(json, "connected", networkInfo.isConnected());
        this.jsonBuilder.put(json, "connectedOrConnecting", networkInfo.isConnectedOrConnecting());
        this.jsonBuilder.put(json, "failover", networkInfo.isFailover());
        this.jsonBuilder.put(json, "roaming", networkInfo.isRoaming());
        return json;
    }
}
