/*
 * Reads typed values from org.json objects and reports every failure as QueryResult.failure()
 * instead of throwing. lookup reads one key and casts it to the requested class. lookupPath walks
 * down through nested objects and reads its last key with lookup.
 */
package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonValueLookup {
  /**
   * A key that is present but holds JSONObject.NULL fails the cast, and so returns failure, unless
   * type is Object.
   */
  public static QueryResult lookup(JSONObject object, Class type, String fieldName) {
    if (object == null) return QueryResult.failure();
    if (!object.has(fieldName)) return QueryResult.failure();
    try {
      Object value = object.get(fieldName);
      return QueryResult.success(type.cast(value));
    } catch (ClassCastException e) {
      return QueryResult.failure();
    } catch (JSONException e) {
      return QueryResult.failure();
    }
  }

  public static QueryResult lookupPath(JSONObject obj, Class type, String... paths) {
    if (obj == null) return QueryResult.failure();

    int i = 0;
    // Example: the paths "a", "b" need obj.a to be a JSONObject and then return lookup(obj.a,
    // type, "b"). A step that is not an object throws JSONException, which gives failure, and an
    // empty paths array skips the loop and also fails.
    while (i < paths.length) {
      String p = paths[i];
      if (!obj.has(p)) return QueryResult.failure();
      try {
        if (i < paths.length - 1) {
          obj = obj.getJSONObject(p);
          i++;
          continue;
        }
        return lookup(obj, type, p);
      } catch (JSONException e) {
        return QueryResult.failure();
      }
    }
    return QueryResult.failure();
  }
}
