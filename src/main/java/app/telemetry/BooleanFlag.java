/*
 * Holds a mutable boolean setting that starts as true, with value-based equality: two flags are
 * equal exactly when their enabled values match, and hashCode maps true to 1 and false to 0.
 */
package app.telemetry;

public final class BooleanFlag implements Cloneable {
  boolean enabled = true;

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || BooleanFlag.class != obj.getClass()) {
      return false;
    }
    BooleanFlag other = (BooleanFlag) obj;
    if (this.enabled != other.enabled) {
      return false;
    }
    return true;
  }

  public final int hashCode() {
    return enabled ? 1 : 0;
  }

  public final void setEnabled(boolean enable) {
    this.enabled = enable;
  }
}
