/*
 * Starts a set of child builders and reports once, when every one of them has finished. build()
 * asks the SubBuilderFactory for child/callback pairs and starts each child with its callback.
 * Those callbacks are expected to merge JSON through addJson and then call onChildDone. The
 * children list holds the builders still outstanding, and when it becomes empty state moves from 1
 * to 2 and the caller's callback fires.
 */
package com.dranenor.speedtestengine.reporting.asyncbuilder;

import app.telemetry.Builder;
import app.telemetry.ResultCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.dranenor.speedtestengine.reporting.JsonReportBuilder;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class CompositeBuilder implements Builder {

    /**
     * Adapts the untyped ResultCallback to builders. A response that is not a Builder makes the
     * default method throw ClassCastException.
     */
    public interface SubBuilderCallback extends ResultCallback {
        void onResult(@NonNull final Builder response);

        @Override
        default void onResult(Object response) {
            onResult((Builder) response);
        }
    }

    public interface SubBuilderFactory {
        @NonNull
        List<Pair<Builder, SubBuilderCallback>> subBuilders(CompositeBuilder parent);
    }

    private final SubBuilderFactory factory;
    private final com.dranenor.speedtestengine.reporting.JsonReportBuilder report = new com.dranenor.speedtestengine.reporting.JsonReportBuilder(new JSONObject());
    private final List<Builder> children = new LinkedList<>();
    private @Nullable ResultCallback callback;
    /**
     * 0 means not started, 1 means building and 2 means complete.
     */
    private int state = 0;

    public CompositeBuilder(SubBuilderFactory factory) {
        this.factory = factory;
    }

    private void startChildren() {
        List<Pair<Builder, SubBuilderCallback>> subBuilders = factory.subBuilders(this);
        for (Pair<Builder, SubBuilderCallback> e : subBuilders) {
            Builder builder = e.first;
            SubBuilderCallback callback = e.second;
            children.add(builder);
            builder.build(callback);
        }
    }

    @Override
    public void build(@Nullable ResultCallback callback) {
        if (state != 0) {
            throw new IllegalStateException("Can't build in state " + state);
        }
        state = 1;
        this.callback = callback;
        children.add(this); // Special trick that we're not complete until
                            // all children are.
        startChildren();
        // The placeholder is removed only after every child has been started, so a child that
        // finishes synchronously inside its own build() cannot complete the composite early. If
        // all children have already finished, completeIfDone below completes the composite now.
        children.remove(this);
        completeIfDone();
    }

    @Override
    public JSONObject getJson() {
        return report.toJson();
    }

    @Override
    public int getState() {
        return state;
    }

    private boolean isComplete(final int state) {
        return state == 2;
    }

    /**
     * Call by the child builder to notify the parent that they are complete
     */
    public void onChildDone(Builder builder) {
        // Each builder can be removed only once. A second done notice for the same child, or a
        // notice for a builder never started here, throws.
        if (!children.remove(builder)) {
            throw new IllegalArgumentException("Not an active sub-builder: " + builder);
        }
        completeIfDone();
    }

    private void completeIfDone() {
        if (isComplete(state)) {
            // Already complete
            return;
        } else if (!children.isEmpty()) {
            // We're waiting on other builders to complete
            return;
        }
        state = 2;

        // The callback is cleared before it is invoked, so it fires at most once even if it calls
        // back into this builder.
        ResultCallback c = callback;
        callback = null;
        if (c != null) {
            c.onResult(this);
        }
    }

    public void addJson(@Nullable JSONObject json, String... names) {
        // Null or empty results are skipped and add nothing to the report. Examples are a
        // NullBuilder's null JSON or a reading builder that never got an event.
        if (json == null || json.length() == 0) {
            return;
        }
        JSONObject newJson;
        if (names == null || names.length == 0) {
            newJson = new JsonReportBuilder(json).toJson();
        } else {
            newJson = JsonReportBuilder.build(json, names);
        }
        // Every child merges into the same report object, in the order in which their callbacks
        // arrive.
        report.merge(newJson);
    }
}
