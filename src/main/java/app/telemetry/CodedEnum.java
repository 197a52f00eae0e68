package app.telemetry;

/**
 * An enum written to reports by its code rather than its name.
 */
public interface CodedEnum {
    Object getCode();
}
