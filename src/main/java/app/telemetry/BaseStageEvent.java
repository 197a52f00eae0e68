package app.telemetry;

/**
 * Base for stage events; the int argument is ignored.
 */
public abstract class BaseStageEvent extends BaseEvent {
    private BaseStageEvent() {
        super(0);
    }

    public BaseStageEvent(int i) {
        this();
    }
}
