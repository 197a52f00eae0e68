package app.telemetry;

import org.json.JSONObject;

/**
 * A value that carries its own JSON form; it goes into a report only as that JSON.
 */
public interface JsonBacked {
    JSONObject asJSONObject();
}
