package app.telemetry;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One connectivity broadcast as a listener received it: when (wall-clock milliseconds), its action
 * and its extras.
 */
public final class ConnectivityChange {
    private final long timestamp;
    private final String action;
    private final Map<String, Object> extras;

    public ConnectivityChange(long timestamp, String action, Map<String, Object> extras) {
        this.timestamp = timestamp;
        this.action = action;
        this.extras = Collections.unmodifiableMap(new LinkedHashMap<>(extras));
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getAction() {
        return this.action;
    }

    public Map<String, Object> getExtras() {
        return this.extras;
    }
}
