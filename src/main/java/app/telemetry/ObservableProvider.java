package app.telemetry;

import io.reactivex.Observable;

/**
 * Source of an observable stream that can be reset.
 */
public interface ObservableProvider {
    Observable<Boolean> observe();
    void reset();
}
