package app.telemetry;

import java.util.Map;

import org.json.JSONObject;

/**
 * Writes a {@link ConnectivityChange} as JSON: its timestamp, its action and its extras.
 */
public final class ConnectivityChangeJson {
    private final SafeJsonBuilder jsonBuilder = new SafeJsonBuilder("ConnectivityChangeToJson");

    public JSONObject toJson(ConnectivityChange change) {
        JSONObject json = this.jsonBuilder.create(change);
        if (json == null) {
            return null;
        }
        this.jsonBuilder.put(json, "timestamp", change.getTimestamp());
        this.jsonBuilder.put(json, "action", change.getAction());
        JSONObject extras = this.jsonBuilder.create();
        for (Map.Entry<String, Object> extra : change.getExtras().entrySet()) {
            this.jsonBuilder.put(extras, extra.getKey(), JSONObject.wrap(extra.getValue()));
        }
        this.jsonBuilder.put(json, "extras", extras);
        return json;
    }
}
