/*
 * Exposes significant motion as a Boolean stream and offers a reset.
 */
package app.telemetry;

import io.reactivex.Observable;

public interface SignificantMotionMonitor {
    Observable<Boolean> observe();
    void reset();
}
