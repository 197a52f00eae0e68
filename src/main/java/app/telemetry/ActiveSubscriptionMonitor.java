/*
 * Contract for a source that emits active-subscription changes and can be initialized.
 */
package app.telemetry;

import io.reactivex.Observable;

public interface ActiveSubscriptionMonitor {
    Observable<ActiveSubscriptionChange> observeChanges();

    void initialize();
}
