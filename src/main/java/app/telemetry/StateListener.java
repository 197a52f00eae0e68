package app.telemetry;

/**
 * A monitor with an explicit start and stop.
 */
public interface StateListener {
    void start();

    void stop();
}
