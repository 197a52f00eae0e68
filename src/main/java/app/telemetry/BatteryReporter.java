/*
 * Snapshots battery state into JSON by reading the sticky battery-changed broadcast; returns null
 * when no such broadcast is available.
 */
package app.telemetry;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.json.JSONObject;

public final class BatteryReporter {
    private final SafeJsonBuilder logger = new SafeJsonBuilder("BatteryReport");

    public final JSONObject toJson(Context context) {
        // Passing a null receiver registers nothing and just returns the current sticky intent, if
        // any.
        Intent intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (intent == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        // Missing integer extras become Integer.MAX_VALUE, so an absent field can be told apart
        // from a real 0.
        this.logger.put(json, "status", Integer.valueOf(intent.getIntExtra("status", Integer.MAX_VALUE)));
        this.logger.put(json, "plugged", Integer.valueOf(intent.getIntExtra("plugged", Integer.MAX_VALUE)));
        this.logger.put(json, "level", Integer.valueOf(intent.getIntExtra("level", Integer.MAX_VALUE)));
        // The intent's "scale" extra is published under the key "levelMax".
        this.logger.put(json, "levelMax", Integer.valueOf(intent.getIntExtra("scale", Integer.MAX_VALUE)));
        // Presence defaults to false, and technology may be null when the extra is missing.
        this.logger.put(json, "present", Boolean.valueOf(intent.getBooleanExtra("present", false)));
        this.logger.put(json, "technology", intent.getStringExtra("technology"));
        this.logger.put(json, "temperature", Integer.valueOf(intent.getIntExtra("temperature", Integer.MAX_VALUE)));
        this.logger.put(json, "voltage", Integer.valueOf(intent.getIntExtra("voltage", Integer.MAX_VALUE)));
        return json;
    }
}
