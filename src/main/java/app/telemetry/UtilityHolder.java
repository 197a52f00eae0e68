/*
 * Empty final class whose protected constructor lets only code in this package create instances.
 */
package app.telemetry;

public final class UtilityHolder {
  protected UtilityHolder() {}
}
