/*
 * Builds RxJava mapping functions that copy only the named fields of a JSON object into a new
 * object, for use in operators such as map.
 */
package com.dranenor.speedtestengine.reporting;

import io.reactivex.functions.Function;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFieldFilter {

    private static class FieldFilter implements Function<JSONObject, JSONObject> {
        private final String[] fields;

        public FieldFilter(String... fields) {
            this.fields = fields;
        }

        @Override
        public JSONObject apply(JSONObject input) {
            try {
                // Names missing from the input are left out; a JSONException is rethrown unchecked
                // because apply here declares no checked exceptions.
                return new JSONObject(input, fields);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

    }

    public static Function<JSONObject, JSONObject> fieldFilter(String... fields) {
        return new FieldFilter(fields);
    }
}
