package app.telemetry;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * A one-shot asynchronous report part: build starts it, the callback receives the builder once it
 * is complete (possibly within build), and getJson gives what it collected. States are 0 (new),
 * 1 (running) and 2 (complete).
 */
public interface Builder {
    void build(@Nullable ResultCallback callback);

    JSONObject getJson();

    int getState();
}
