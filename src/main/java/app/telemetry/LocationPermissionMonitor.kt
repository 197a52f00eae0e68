/*
 * Wraps a PermissionChecker and narrows its location answers using a second permission stream.
 * combineLatest pairs the source's stream with that other stream. For each pair, the other
 * stream's value is first stored under the lock, and the merged value is then pushed into a
 * BehaviorSubject on the main thread. The has* checks read the stored value under the same lock.
 * The delegated checks pass only when the source agrees and that value is a GrantedEvent.
 * Subscribers see the subject's latest merged value.
 */
package app.telemetry

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class LocationPermissionMonitor internal constructor(
        initialLocationPermission: InitialLocationPermission,
        private val source: PermissionChecker,
        otherLocationPermissions: Observable<InitialLocationPermission>
) : PermissionChecker by source {
    private companion object {
        private fun combinePermissions(
                monitor: LocationPermissionMonitor,
                latestLocationPermission: InitialLocationPermission,
                latestOtherLocationPermission: InitialLocationPermission
        ): InitialLocationPermission {
            monitor.lock.withLock {
                // Only the other stream's value is stored, not the merged result, so the checks
                // below pair it with the source's own answer.
                monitor.currentPermission = latestOtherLocationPermission
            }
            return latestLocationPermission.merge(latestOtherLocationPermission)
        }
    }

    private val lock = ReentrantLock()
    /**
     * Holds the constructor's value until combineLatest first fires. The lock guards it because it
     * is written on the combining thread and read from callers' threads.
     */
    private var currentPermission: InitialLocationPermission = initialLocationPermission
    /**
     * Seeded with a merged value so subscribers get something at once, before both upstream
     * streams have emitted.
     */
    private val subject: BehaviorSubject<InitialLocationPermission> =
            BehaviorSubject.createDefault(
                    getLocationPermission(source).merge(initialLocationPermission)
            )

    init {
        // combineLatest emits nothing until each stream has emitted at least once, and then emits
        // again whenever either stream changes.
        Observable.combineLatest(
                source.locationPermissionObservable(),
                otherLocationPermissions,
                BiFunction<InitialLocationPermission, InitialLocationPermission, InitialLocationPermission> { latestLocationPermission, latestOtherLocationPermission ->
                    combinePermissions(this, latestLocationPermission, latestOtherLocationPermission)
                }
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(CallbackObserver { permission: InitialLocationPermission ->
                    subject.onNext(permission)
                })
                .disposeWithReason("Application scoped stream")
    }

    override fun hasLocationPermission(): Boolean = lock.withLock {
        source.hasLocationPermission() && currentPermission is GrantedEvent
    }

    override fun hasReadPhoneStatePermission() = source.hasReadPhoneStatePermission()

    override fun hasCoarseLocationPermission(): Boolean = lock.withLock {
        source.hasCoarseLocationPermission() && currentPermission is GrantedEvent
    }

    override fun hasBackgroundLocationPermission(): Boolean = lock.withLock {
        val permission = currentPermission
        // Background access additionally needs a grant whose duration is AppState.BACKGROUND, so a
        // foreground-only grant yields false.
        source.hasBackgroundLocationPermission() && permission is GrantedEvent &&
                permission.duration == AppState.BACKGROUND
    }

    override fun hasFineLocationPermission(): Boolean = lock.withLock {
        val permission = currentPermission
        // Fine access needs a grant whose granularity is LocationPrecision.FINE, so a coarse grant
        // yields false here.
        source.hasFineLocationPermission() && permission is GrantedEvent &&
                permission.granularity == LocationPrecision.FINE
    }

    /**
     * Returns the raw subject without the repeat filter, so callers can also push values into it.
     */
    fun getPermissionSubject(): BehaviorSubject<InitialLocationPermission> {
        return subject
    }

    override fun locationPermissionObservable(): Observable<InitialLocationPermission> {
        // Drops consecutive repeats using InitialLocationPermission's equals.
        return subject.distinctUntilChanged()
    }
}
