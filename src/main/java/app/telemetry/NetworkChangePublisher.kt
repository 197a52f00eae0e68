package app.telemetry

import io.reactivex.subjects.BehaviorSubject

/**
 * Publishes network states and keeps the last one for late subscribers.
 */
internal class NetworkChangePublisher {
    private val subject: BehaviorSubject<ActiveNetworkHolder> = BehaviorSubject.create()

    fun subject(): BehaviorSubject<ActiveNetworkHolder> = subject

    fun publish(state: ActiveNetworkHolder) {
        subject.onNext(state)
    }
}
