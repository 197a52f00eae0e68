/*
 * Converter that turns a Throwable into its owner's sub-report; any other input fails the cast.
 */
package app.telemetry;

final class ErrorMapper implements Converter {
    final ThrowableReporter owner;

    ErrorMapper(ThrowableReporter owner) {
        this.owner = owner;
    }

    @Override
    public final Object convert(Object obj) {
        return ThrowableReporter.buildSubReport(owner, (Throwable) obj);
    }
}
