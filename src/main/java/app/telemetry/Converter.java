package app.telemetry;

/**
 * Converts a value of one type to another.
 */
public interface Converter<Input, Output> {

    /**
     * Both converters shown here return null for a null input.
     */
    Output convert(Input input);
}
