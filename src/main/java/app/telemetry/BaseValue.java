package app.telemetry;

abstract public class BaseValue {

    /**
     * Private, so subclasses must use the int constructor.
     */
    private BaseValue() {}

    // Constructor for subclasses; the argument is not used.
    public BaseValue(int i) {
        this();
    }
}
