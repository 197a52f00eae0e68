/*
 * Wraps the latest connectivity change from the source in a JSON report under
 * "connectivityChange", as a one-element array. When the source has nothing, no report is built
 * and toJson returns null.
 */
package app.telemetry;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnectivityChangeReporter {
    private static final String REPORT_NAME = "ManufacturerReport";
    private final ConnectivityChangeSource connectivitySource;
    private final SafeJsonBuilder logger;

    public ConnectivityChangeReporter(ConnectivityChangeSource source) {
        this.logger = new SafeJsonBuilder(REPORT_NAME);
        this.connectivitySource = source;
    }

    public JSONObject toJson() {
        JSONObject result = null;
        JSONArray connectivityInfo = buildConnectivityArray();
        if (connectivityInfo != null) {
            // The report object comes from the builder rather than from a plain JSONObject
            // constructor.
            result = this.logger.create();
            this.logger.putOptionalField(result, "connectivityChange", connectivityInfo);
        }
        return result;
    }

    private JSONArray buildConnectivityArray() {
        JSONArray info = null;
        ConnectivityChange connectivityChange = this.connectivitySource.getLatestInfo();
        if (connectivityChange != null) {
            info = new JSONArray();
            // A fresh converter is made for each call.
            info.put(new ConnectivityChangeJson().toJson(connectivityChange));
        }
        return info;
    }
}
