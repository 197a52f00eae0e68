package app.telemetry;

/**
 * Abstract with no members. Subclasses share only this type.
 */
public abstract class BaseMarker {
}
