package com.dranenor.speedtestengine.reporting.models;

import app.telemetry.ErrorReporter;
import app.telemetry.Value;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes report models as JSON: each instance field of a model, from its own class up to Value,
 * becomes a key of the same name. Null fields are left out; nested models, lists and arrays are
 * written as objects and arrays, classes by name and dates as epoch milliseconds.
 */
public final class ModelJson {

    private ModelJson() {
    }

    /**
     * Null for a null model, so callers can skip absent readings.
     */
    public static JSONObject toJsonObject(Value value) {
        if (value == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            for (Field field : fieldsOf(value.getClass())) {
                field.setAccessible(true);
                Object fieldValue = toJsonValue(field.get(value));
                if (fieldValue != null) {
                    json.put(field.getName(), fieldValue);
                }
            }
        } catch (IllegalAccessException | JSONException e) {
            ErrorReporter.report(e);
        }
        return json;
    }

    public static String toJsonString(Value value) {
        JSONObject json = toJsonObject(value);
        return json == null ? null : json.toString();
    }

    private static List<Field> fieldsOf(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Value.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object toJsonValue(Object o) throws JSONException {
        if (o == null) {
            return null;
        }
        if (o instanceof Value) {
            return toJsonObject((Value) o);
        }
        if (o instanceof Class) {
            return ((Class<?>) o).getName();
        }
        if (o instanceof Date) {
            return ((Date) o).getTime();
        }
        if (o instanceof Enum) {
            return ((Enum<?>) o).name();
        }
        if (o instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) o) {
                array.put(item == null ? JSONObject.NULL : toJsonValue(item));
            }
            return array;
        }
        if (o.getClass().isArray()) {
            JSONArray array = new JSONArray();
            int length = java.lang.reflect.Array.getLength(o);
            for (int i = 0; i < length; i++) {
                Object item = java.lang.reflect.Array.get(o, i);
                array.put(item == null ? JSONObject.NULL : toJsonValue(item));
            }
            return array;
        }
        return o;
    }
}
