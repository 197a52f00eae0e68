/*
 * Two-state health value, good or bad; copyValues returns a clone of values().
 */
package app.telemetry;

public enum HealthStatus {
  good,
  bad;

  public static HealthStatus[] copyValues() {
    return (HealthStatus[]) values().clone();
  }
}
