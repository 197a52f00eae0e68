/*
 * Abstract Reportable base; subclasses must call the int constructor, which ignores its argument.
 */
package app.telemetry;

public abstract class AbstractPlaceholder implements Reportable {

    private AbstractPlaceholder() {
    }

    public AbstractPlaceholder(int ignored) {
        this();
    }
}
