package app.telemetry;

/**
 * An abstraction around rooted device detection. Implementations decide
 * whether to cache their result.
 */
public interface RootDetector {
    /**
     * Implementations may repeat the check or cache it.
     */
    boolean isRooted();
}
