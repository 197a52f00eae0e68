package app.telemetry;

/**
 * Stands where a delegate would be dispatched to although none may be registered: any dispatch
 * is a programming error and throws.
 */
abstract class DelegateStub {
    static void call(Object delegate) {
        throw new IllegalStateException("No delegate expected, got " + delegate);
    }
}
