/*
 * Adds two ints and multiplies the sum by scale, so (2 + 3) * 4 gives 20; int overflow wraps.
 */
package app.telemetry;

public abstract class ScaledSum {
  public static int scaledSum(int a, int b, int scale) {
    return (a + b) * scale;
  }
}
