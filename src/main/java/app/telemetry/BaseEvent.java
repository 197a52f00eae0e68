/*
 * Base for reportable events; the int constructor ignores its argument.
 */
package app.telemetry;

public abstract class BaseEvent implements Reportable {
    private BaseEvent() {
    }

    public BaseEvent(int i) {
        this();
    }
}
