package app.telemetry

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The active data subscription below API 29, where telephony reports no changes of it: the default
 * data subscription is read once, when initialized.
 */
class LegacyActiveSubscriptionMonitor : ActiveSubscriptionMonitor {
    private val subscriptionChangeSubject = BehaviorSubject.create<ActiveSubscriptionChange>()

    override fun initialize() {
        SubscriptionUtil.getDefaultDataSubscription().value?.let {
            subscriptionChangeSubject.onNext(ActiveSubscriptionChange(it))
        }
    }

    override fun observeChanges(): Observable<ActiveSubscriptionChange> = subscriptionChangeSubject
}
