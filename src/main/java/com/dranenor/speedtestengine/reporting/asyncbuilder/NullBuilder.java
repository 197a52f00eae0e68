/*
 * A builder that finishes at once with no data; it is handed out in place of a sensor builder when
 * the API level is too low.
 */
package com.dranenor.speedtestengine.reporting.asyncbuilder;

import app.telemetry.Builder;
import app.telemetry.ResultCallback;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class NullBuilder implements Builder {
    private int state = 0;
    final JSONObject json = null;

    @Override
    public void build(@Nullable ResultCallback callback) {
        if (state != 0) {
            throw new IllegalStateException("Can't build in state " + state);
        }
        // State goes straight from 0 to 2 and the callback runs synchronously, so a parent
        // composite sees this child done while its own build() is still running.
        state = 2;
        if (callback != null)
            callback.onResult(this);
    }

    @Override
    public JSONObject getJson() {
        // Always null, which CompositeBuilder.addJson skips.
        return json;
    }

    @Override
    public int getState() {
        return state;
    }
}
