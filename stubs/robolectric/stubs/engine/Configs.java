/*
 * Part of the stand-in for the SDK maker's native engine (see Engine): the config objects the
 * native side would hand out. Named is what Config.newConfig returns; Validated is a config the
 * engine fetched from the test server, with the server it selected; coverageTriggers reads the
 * config's coverage-trigger section for the capture task.
 */
package stubs.engine;

import com.dranenor.speedtest.sdk.config.Config;
import com.dranenor.speedtest.sdk.config.CoverageTriggerConfig;
import com.dranenor.speedtest.sdk.config.ValidatedConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

final class Configs {
    private Configs() {
    }

    /** The coverage-trigger section of a config; a setting it leaves out is 0. */
    static CoverageTriggerConfig coverageTriggers(JSONObject json) {
        ArrayList<String> enabled = new ArrayList<>();
        JSONArray names = json.optJSONArray("enabledTriggers");
        for (int i = 0; names != null && i < names.length(); i++) {
            enabled.add(names.optString(i));
        }
        return new CoverageTriggerConfig(json.optLong("maxSampleAgeMs"),
                json.optLong("reportCollectionServiceIntervalMs"), json.optLong("reportSubmitServiceIntervalMs"),
                json.optLong("reportSubmitServiceKeepAliveMs"), json.optLong("reportCollectionServiceKeepAliveMs"),
                json.optLong("maxSampleFrequencyMs"), json.optLong("maxLocationAgeMs"),
                json.optDouble("minSampleDistance", 0), json.optLong("locationRequestTimeoutMs"),
                json.optLong("locationRequestPriority"), json.optLong("maxLocationAgeTimerMs"), enabled);
    }

    static final class Named extends Config {
        final String name;

        Named(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Config{" + name + "}";
        }
    }

    static final class Validated extends ValidatedConfig {
        final String name;
        /** The config as the server sent it: isp, clientIp and the settings of each stage. */
        final JSONObject json;
        /** The selected server, one entry of json's "servers". */
        final JSONObject server;
        /** Each probed server with its measured latency, for the result's serverSelection. */
        final JSONArray selection;

        Validated(String name, JSONObject json, JSONObject server, JSONArray selection) {
            this.name = name;
            this.json = json;
            this.server = server;
            this.selection = selection;
        }

        String serverUrl() {
            return server.optString("url");
        }

        /** The settings of one stage ("latency", "download", ...); empty when the config has none. */
        JSONObject stage(String stage) {
            JSONObject settings = json.optJSONObject(stage);
            return settings != null ? settings : new JSONObject();
        }

        @Override
        public String toString() {
            return "ValidatedConfig{" + name + " on " + serverUrl() + "}";
        }
    }
}
