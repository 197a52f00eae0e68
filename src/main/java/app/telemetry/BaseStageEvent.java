/*
 * Stage event base over BaseEvent; the int constructor ignores its argument.
 */
package app.telemetry;

public abstract class BaseStageEvent extends BaseEvent {
    protected BaseStageEvent() {
        super(0);
    }

    public BaseStageEvent(int i) {
        this();
    }
}
