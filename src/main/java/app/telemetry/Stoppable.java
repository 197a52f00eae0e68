package app.telemetry;

/**
 * Represents a component that can be explicitly stopped.
 */
public interface Stoppable {

    /**
     * Stops the component.
     */
    void stop();

}
