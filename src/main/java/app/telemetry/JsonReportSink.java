/*
 * A connectivity snapshot that can also be written as JSON and deleted.
 */
package app.telemetry;

import org.json.JSONObject;

public interface JsonReportSink extends ConnectivitySnapshot {
    void delete();

    void write(JSONObject jsonObject);
}
