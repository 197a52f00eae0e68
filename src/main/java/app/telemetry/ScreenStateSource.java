package app.telemetry;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Publishes whether the device is idle (in Doze).
 */
public interface ScreenStateSource {
    BehaviorSubject<Boolean> getStateSubject();

    /**
     * Starts listening for idle mode changes.
     */
    void reset();
}
