/*
 * A completion callback for a composite child that first merges the child's JSON into the
 * composite under the given keys and then marks the child done.
 */
package com.dranenor.speedtestengine.reporting.asyncbuilder;

import app.telemetry.Builder;

import androidx.annotation.NonNull;

public class SensorMergeCallback implements CompositeBuilder.SubBuilderCallback {

    private final CompositeBuilder builder;
    private final String[] keys;

    public SensorMergeCallback(CompositeBuilder builder, String... keys) {
        this.builder = builder;
        this.keys = keys;
    }

    @Override
    public void onResult(@NonNull Builder response) {
        builder.addJson(response.getJson(), keys);
        // The merge happens before onChildDone, so the data is already in the report when the last
        // child's completion fires the composite's callback.
        builder.onChildDone(response);
    }
}
