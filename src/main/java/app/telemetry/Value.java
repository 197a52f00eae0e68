package app.telemetry;

import kotlinx.serialization.Serializable;

import org.json.JSONObject;

/**
 * Both JSON forms come from ModelJson. kotlinx serialization uses ServiceStateSerializer.
 */
@Serializable(with = ServiceStateSerializer.class)
public class Value implements JsonStringable {

    public JSONObject toJson() {
        return com.dranenor.speedtestengine.reporting.models.ModelJson.toJsonObject(this);
    }

    @Override
    public String toJsonString() {
        return com.dranenor.speedtestengine.reporting.models.ModelJson.toJsonString(this);
    }
}
