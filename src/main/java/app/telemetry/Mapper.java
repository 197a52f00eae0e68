/*
 * Single-method contract turning one T input into a Value subtype M.
 */
package app.telemetry;

public interface Mapper<T, M extends Value> {
   M map(T input);
}
