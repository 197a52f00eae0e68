package app.telemetry;

/**
 * A model that writes itself as a JSON string.
 */
public interface JsonStringable {
    String toJsonString();
}
