/*
 * Builds or extends a JSONObject report by putting values under key paths and deep-merging other
 * objects into it. addValue walks or creates the intermediate objects and passes the last key to
 * addTypedValue, which stores enums as their code and dates as formatted strings, skips empty
 * strings and rejects JsonBacked values. mergeObjects recurses into matching objects and replaces
 * scalar values. For matching arrays it either appends to the existing array, in MERGE_ARRAYS
 * mode, or replaces it with a copy of the incoming array. Most structural problems go to
 * ErrorReporter and leave the report unchanged instead of throwing.
 */
package com.dranenor.speedtestengine.reporting;

import app.telemetry.CodedEnum;
import app.telemetry.ErrorReporter;
import app.telemetry.JsonBacked;
import app.telemetry.JsonValueLookup;
import app.telemetry.ReportLogger;
import app.telemetry.QueryResult;
import app.telemetry.ValuedEnum;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonReportBuilder {

    public enum MergeMode {
        MERGE_ARRAYS
    }

    private static final String TAG = "JsonReportBuilder";

    private final ReportLogger logger;

    /**
     * Changed in place; wrap and the JSONObject constructor keep the caller's object, so every
     * change shows up in it.
     */
    private final JSONObject report;

    /**
     * False by default, so matching arrays are replaced; setMode can only turn it on.
     */
    private boolean mergeArrays = false;

    public JsonReportBuilder() {
        logger = new ReportLogger(TAG);
        report = new JSONObject();
    }

    public static JsonReportBuilder create() {
        return new JsonReportBuilder();
    }

    public static JSONObject build(Object o, String... ids) {
        // For example, build(v, "a", "b") returns {"a":{"b":v}}, with v converted by
        // addTypedValue.
        return create().addValue(o, ids).toJson();
    }

    public static JsonReportBuilder wrap(JSONObject json) {
        return new JsonReportBuilder(json);
    }

    public JsonReportBuilder(JSONObject json) {
        if (json == null) {
            throw new NullPointerException("null json object given");
        }
        logger = new ReportLogger(TAG);
        report = json;
    }

    public JSONObject toJson() {
        return report;
    }

    public JsonReportBuilder setMode(MergeMode mode) {
        switch (mode) {
            case MERGE_ARRAYS:
                mergeArrays = true;
                break;
        }

        return this;
    }

    public JsonReportBuilder merge(JSONObject toMerge) {
        return mergeObjects(report, toMerge);
    }

    private boolean isJsonContainer(Object o) {
        return o instanceof JSONObject || o instanceof JSONArray;
    }

    JsonReportBuilder addValue(Object o, String... ids) {
        JSONObject object = report;
        // With no ids, only a JSONObject can be added, and it is merged into the root.
        if (ids.length == 0) {
            if (o instanceof JSONObject) {
                return merge((org.json.JSONObject) o);
            } else {
                ErrorReporter.report(new IllegalArgumentException("Cannot merge to non-object into root"));
                return this;
            }
        }
        // For example, the ids a, b, c on an empty report create a and a.b as objects, and on the
        // last step addTypedValue puts the value under c inside a.b.
        for (int i = 0; i < ids.length;) {
            String id = ids[i];
            i++;
            if (i == ids.length) {
                // Add the object to the container using the last key
                return addTypedValue(object, o, id);
            }
            if (!object.has(id)) {
                // Create a container in the graph
                logger.putObject(object, id, new JSONObject());
            }
            try {
                // get throws JSONException when the key is absent, and the catch below stops the
                // walk; an existing non-object value is left as it is.
                Object fetched = object.get(id);
                // This only works on objects (not arrays)
                if (fetched instanceof JSONObject) {
                    // Step into the JSONObject for the next iteration
                    object = (JSONObject) fetched;
                }
                else {
                    String containerType =
                            "nonObjectType=" + (fetched == null ? "null" : fetched.getClass().getSimpleName());
                    ErrorReporter.report(new IllegalArgumentException("Cannot add value to non-object key=" + id + " containerType="+containerType));
                    return this;
                }
            } catch (JSONException e) {
                ErrorReporter.report(new Exception("JsonReportBuilder: Expected key missing key=" + id, e));
                break;
            }
        }
        // Object malformed
        return this;
    }

    private JsonReportBuilder mergeObjects(JSONObject target, JSONObject src) {
        // Only src's keys are visited, so keys found only in target are kept; target is changed in
        // place.
        final Iterator<String> keys = src.keys();
        while (keys.hasNext()) {
            String key = keys.next();

            if (!target.has(key)) {
                // Target has no current key, add new value
                QueryResult value = JsonValueLookup.lookup(src, Object.class, key);
                // A value whose lookup fails is skipped, and addTypedValue may still drop one, as
                // it does an empty string.
                if (value.isSuccess()) {
                    addTypedValue(target, value.getValue(), key);
                }

                continue;
            }

            // Target already has this key...
            QueryResult currentVal = JsonValueLookup.lookup(target, Object.class, key);
            boolean currentIsContainer = isJsonContainer(currentVal.getValue());
            QueryResult mergeVal = JsonValueLookup.lookup(src, Object.class, key);
            boolean mergeIsContainer = isJsonContainer(mergeVal.getValue());
            // Unless both values are arrays or objects, the merged value replaces the current one
            if (!currentIsContainer || (currentIsContainer && !mergeIsContainer)) {
                // For example, target {x:1} merged with src {x:"a"} gives {x:"a"}, while src
                // {x:""} leaves x as 1 because addTypedValue skips empty strings.
                QueryResult toMerge = JsonValueLookup.lookup(src, Object.class, key);
                if (toMerge.isSuccess()) {
                    addTypedValue(target, toMerge.getValue(), key);
                }
                continue;
            }
            // Current destination is already an array or an object
            if (currentVal.getValue() instanceof JSONArray && mergeVal.getValue() instanceof JSONArray) {
                JSONArray currArray;
                // For example, [1,2] merged with [3] gives [1,2,3] in MERGE_ARRAYS mode and [3]
                // otherwise, since a fresh array is put under the key first.
                if (mergeArrays) {
                    currArray = (JSONArray) currentVal.getValue();
                }
                else {
                    currArray = new JSONArray();
                    addTypedValue(target, currArray, key);
                }

                JSONArray toMerge = (JSONArray) mergeVal.getValue();
                for (int i = 0; i < toMerge.length(); i++) {
                    QueryResult toAdd;
                    try {
                        toAdd = QueryResult.success(toMerge.get(i));
                    } catch (JSONException | ClassCastException e) {
                        toAdd = QueryResult.failure();
                    }
                    if (toAdd.isSuccess()) {
                        // Elements are appended in their original order at the current end of
                        // currArray.
                        logger.insertValue(currArray, currArray.length(), toAdd.getValue());
                    }
                }
                continue;
            }
            else if (currentVal.getValue() instanceof JSONObject && mergeVal.getValue() instanceof JSONObject) {
                // Nested objects are merged recursively with the same mode.
                mergeObjects((JSONObject) currentVal.getValue(), (JSONObject) mergeVal.getValue());
                continue;
            }
            // Reached when an object meets an array; the target value is kept and the mismatch is
            // reported.
            ErrorReporter.report(new RuntimeException(
                    "Unhandled merge" +
                            " destType=" + typeName(currentVal.getValue()) +
                            " toMergeType=" + typeName(mergeVal.getValue())
            ));
        }
        return this;
    }

    private String typeName(Object o) {
        return o == null ? "null" : o.getClass().getName();
    }

    private JsonReportBuilder addTypedValue(JSONObject obj, Object value, String key) {
        // CodedEnum and ValuedEnum values are stored as their getCode() result, and other enums
        // are passed to putValue as they are.
        if (value instanceof Enum) {

            if (value instanceof CodedEnum) {
                logger.putValue(obj, key, ((CodedEnum) value).getCode());
            }
            else if (value instanceof ValuedEnum) {
                logger.putValue(obj, key, ((ValuedEnum) value).getCode());
            }
            else {
                logger.putValue(obj, key, (Enum) value);
            }

        } else if (value instanceof CharSequence) {

            // Only add non-empty strings
            if (!TextUtils.isEmpty((CharSequence) value)) {
                // Because empty strings are skipped, an empty value never overwrites an existing
                // one.
                logger.putValue(obj, key, value);
            }

        } else if (value instanceof Date) {

            // Format dates as ISO 8601 in the default time zone
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
            dateFormat.setTimeZone(TimeZone.getDefault());

            String dateString = dateFormat.format((Date) value);

            logger.putValue(obj, key, dateString);
        } else {
            if (value instanceof JsonBacked) {
                // call asJSONObject() explicitly on your AutoValueToJSONObject type
                throw new IllegalArgumentException("Cannot add AutoValueToJSONObject to report path."
                        + " Caller must call asJSONObject()");
            }

            // Values of any other type, null included, go straight to putValue.
            logger.putValue(obj, key, value);
        }

        return this;
    }
}
