/*
 * Supplies one untyped value on demand.
 */
package app.telemetry;

public interface ValueSupplier {
    Object get();
}
