/*
 * Wraps a ReportRecord and writes through to storage: each setter changes the record and then
 * calls save, so the record must be attached to a DAO session or the call throws DaoException. The
 * getters read the record directly. The JSON accessors convert between the stored string and a
 * JSONObject, and they report parse errors to ErrorReporter and carry on rather than throw them.
 */
package app.telemetry;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportValidator {
  @Retention(RetentionPolicy.SOURCE)
  public @interface ReportAnnotation {
  }

  static public final int STATE_DONE = 1;

  static public final int STATE_FAILED = 2;

  static public final int STATE_ACTIVE = 0;

  /**
   * Accepts exactly the integers 0 through 10 inclusive; any other value, such as 11 or -1,
   * throws.
   */
  static public void validateType(int i) {
   if (i == 0 || i == 1 || i == 2 || i == 3 || i == 5 || i == 4 || i == 6 || i == 7 || i == 8 || i == 9 || i == 10) {
    return;
   }
   throw new IllegalArgumentException("Invalid type=" + i);
  }

  private final ReportRecord entity;

  public ReportValidator(ReportRecord e) {
    this.entity = e;
  }

  public void setUpdatedDate(Date arg) {
    this.entity.setUpdatedDate(arg);
    this.entity.save();
  }

  public void setState(int v) {
    // The check runs before the write, so an invalid state leaves both the record and storage
    // untouched.
    if (v == 0 || v == 1 || v == 2) {
      this.entity.setState(v);
      this.entity.save();
    } else {
      throw new IllegalArgumentException("Invalid state=" + v);
    }
  }

  /**
   * Never returns null: a null or malformed string gives a new empty JSONObject, and the parse
   * error goes to ErrorReporter.
   */
  public JSONObject getJsonPayload() {
    String s = this.entity.getJson();
    if (s == null) {
      return new JSONObject();
    } else {
      try {
        return new JSONObject(s);
      } catch (JSONException e) {
        ErrorReporter.report(e);
        return new JSONObject();
      }
    }
  }

  public String getPayload() {
    return this.entity.getPayload();
  }

  public Long getId() {
    return this.entity.getId();
  }

  public Date getUpdatedDate() {
    return this.entity.getUpdatedDate();
  }

  public int getState() {
    return this.entity.getState();
  }

  public int getCount() {
    return this.entity.getCount();
  }

  public Date getCreatedDate() {
    return this.entity.getCreatedDate();
  }

  /**
   * Null input, or a serialization failure, stores null, and getJsonPayload later reads that back
   * as an empty object.
   */
  public void setJsonPayload(JSONObject obj) {
    String jStr;
    if (obj != null) {
      try {
        jStr = obj.toString(0);
      } catch (JSONException e) {
        ErrorReporter.report(e);
        jStr = null;
      }
    } else {
      jStr = null;
    }

    this.entity.setJson(jStr);
    this.entity.save();
  }

  public int getFlags() {
    return this.entity.getFlags();
  }

  public void setCount(int newCount) {
    // A negative argument throws before the record is touched.
    if (newCount < 0) {
      throw new IllegalArgumentException("Count < 0");
    }
    this.entity.setFlags(newCount);
    this.entity.save();
  }

  public void delete() {
    this.entity.delete();
  }
}
