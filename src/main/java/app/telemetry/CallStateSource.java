package app.telemetry;

import io.reactivex.Observable;

/**
 * A monitor with an explicit start and stop.
 */
public interface CallStateSource {
    void start();

    void stop();

    /**
     * The call states seen while started.
     */
    Observable<CallState> getCallStateSubject();
}
