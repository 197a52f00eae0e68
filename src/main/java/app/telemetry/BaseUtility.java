package app.telemetry;

/**
 * Subclasses must call the int constructor, which ignores its argument and chains to the private
 * one.
 */
public abstract class BaseUtility {

    private BaseUtility() {
    }

    public BaseUtility(int ignored) {
        this();
    }
}
