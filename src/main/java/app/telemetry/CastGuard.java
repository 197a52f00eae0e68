package app.telemetry;

/**
 * Utility class used to implement lightweight runtime checks requiring
 * safe casts
 */
public abstract class CastGuard {
    /**
     * Throws ClassCastException for any non-null argument.
     */
    public static void requireNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }
}
