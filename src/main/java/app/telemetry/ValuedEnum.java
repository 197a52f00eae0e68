package app.telemetry;

/**
 * An enum written to reports by the value it stands for rather than its name.
 */
public interface ValuedEnum {
    Object getCode();
}
