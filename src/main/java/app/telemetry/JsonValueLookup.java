package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonValueLookup {
  /**
   * Returns failure for a null object, a missing field, or a value that is not of the requested
   * type.
   */
  public static Result2 lookup(JSONObject object, Class type, String fieldName) {
    if (object == null) return Result2.failure();
    if (!object.has(fieldName)) return Result2.failure();
    try {
      Object value = object.get(fieldName);
      return Result2.success((Object) type.cast(value));
    } catch (ClassCastException e) {
      return Result2.failure();
    } catch (JSONException e) {
      return Result2.failure();
    }
  }

  /**
   * Walks nested objects through every name except the last, then reads the last one as a typed
   * value. An empty path returns failure.
   */
  public static Result2 lookupPath(JSONObject obj, Class type, String... paths) {
    if (obj == null) return Result2.failure();

    int i = 0;
    while (i < paths.length) {
      String p = paths[i];
      if (!obj.has(p)) return Result2.failure();
      try {
        if (i < paths.length - 1) {
          obj = obj.getJSONObject(p);
          i++;
          continue;
        }
        return lookup(obj, type, p);
      } catch (JSONException e) {
        return Result2.failure();
      }
    }
    return Result2.failure();
  }
}
