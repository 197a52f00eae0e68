package app.telemetry;

import io.reactivex.Observable;

/**
 * Callers subscribe through observeChanges.
 */
public interface ObservableInitializer {
    Observable<ActiveSubscriptionChange> observeChanges();

    void initialize();
}
