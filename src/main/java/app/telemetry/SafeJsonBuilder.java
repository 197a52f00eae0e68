package app.telemetry;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes report JSON without throwing: a value JSONObject rejects (a NaN or infinite number, for
 * one) is left out and reported under the builder's tag.
 */
public class SafeJsonBuilder {
    private final String tag;

    public SafeJsonBuilder(String tag) {
        this.tag = tag;
    }

    public JSONObject create() {
        return new JSONObject();
    }

    /**
     * A new object to hold the fields of source; null when there is no source, as the writers
     * give null JSON for a null input.
     */
    public JSONObject create(Object source) {
        return source == null ? null : new JSONObject();
    }

    /**
     * Writes the value under key; null is written as JSON null, so the key is always present.
     */
    public void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            report(key, e);
        }
    }

    public void put(JSONObject json, String key, boolean value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            report(key, e);
        }
    }

    public void put(JSONObject json, String key, int value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            report(key, e);
        }
    }

    public void put(JSONObject json, String key, long value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            report(key, e);
        }
    }

    /**
     * Kept as a Float, so it is written with float precision (0.1f as 0.1).
     */
    public void put(JSONObject json, String key, float value) {
        put(json, key, (Object) Float.valueOf(value));
    }

    public void put(JSONObject json, String key, double value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            report(key, e);
        }
    }

    /**
     * Writes the value only when it is not null.
     */
    public void putOptionalField(JSONObject json, String key, Object value) {
        if (value != null) {
            put(json, key, value);
        }
    }

    /**
     * Writes the value of a successful result (JSON null when it holds none); a failed result
     * leaves the key out.
     */
    public void putResult(JSONObject json, String key, ValueResult result) {
        if (result.isSuccess()) {
            put(json, key, result.getValue());
        }
    }

    /**
     * Sets the value at index of the array, padding with nulls as JSONArray does.
     */
    public void insertValue(JSONArray array, int index, Object value) {
        try {
            array.put(index, value);
        } catch (JSONException e) {
            report("[" + index + "]", e);
        }
    }

    /**
     * Converts every item into an array. The result fails for a null list, or when a conversion
     * throws (which is reported).
     */
    public <I> QueryResult createList(List<I> items, Converter<? super I, ?> converter) {
        if (items == null) {
            return QueryResult.failure();
        }
        try {
            JSONArray array = new JSONArray();
            for (I item : items) {
                array.put(converter.convert(item));
            }
            return QueryResult.success(array);
        } catch (RuntimeException e) {
            ErrorReporter.report(e, tag + ": could not convert list");
            return QueryResult.failure();
        }
    }

    /**
     * As createList, giving the array itself, or null when the list could not be converted.
     */
    public <I> JSONArray mapToArray(List<I> items, Converter<? super I, ?> converter) {
        return (JSONArray) createList(items, converter).getValue();
    }

    // The names below are kept for the callers written with them.

    public JSONObject createObject() {
        return create();
    }

    public JSONObject newObject(Object source) {
        return create(source);
    }

    public void putValue(JSONObject json, String key, Object value) {
        put(json, key, value);
    }

    public void putObject(JSONObject json, String key, Object value) {
        put(json, key, value);
    }

    public void putFloat(JSONObject json, String key, Float value) {
        put(json, key, (Object) value);
    }

    public void addValue(JSONArray array, int index, Object value) {
        insertValue(array, index, value);
    }

    public <I> JSONArray toJsonArray(List<I> items, Converter<? super I, ?> converter) {
        return mapToArray(items, converter);
    }

    private void report(String key, JSONException e) {
        ErrorReporter.report(e, tag + ": could not write " + key);
    }
}
