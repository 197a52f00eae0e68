/*
 * Appends first and then second to builder and returns the builder's full text, including anything
 * it already held; the builder stays extended.
 */
package app.telemetry;

public abstract class StringConcat {
  public static String concat(StringBuilder builder, String first, String second) {
    builder.append(first);
    builder.append(second);
    return builder.toString();
  }
}
