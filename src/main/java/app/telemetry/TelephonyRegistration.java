package app.telemetry;

public abstract class TelephonyRegistration {

    /**
     * Private, so subclasses must use the int constructor.
     */
    private TelephonyRegistration() {}

    // Constructor for subclasses; the argument is not used.
    public TelephonyRegistration(int i) {
        this();
    }
}
