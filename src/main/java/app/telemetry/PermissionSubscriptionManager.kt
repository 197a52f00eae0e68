/*
 * Turns telephony active-subscription callbacks into a stream of ActiveSubscriptionChange values,
 * and keeps the telephony listener in step with permission updates. initialize subscribes to
 * permission updates on the main thread. It then replaces any current registration with a new one
 * if READ_PHONE_STATE is granted. refreshLocationSubscription repeats that replace step whenever
 * an update names the phone state permission. The single registration is kept in
 * locationSubscription, and every callback feeds subscriptionChangeSubject, which observeChanges
 * hands out.
 */
package app.telemetry

import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * Publishes active subscription changes reported through telephony and
 * re-registers the listener when permissions change.
 */
class PermissionSubscriptionManager(
    private val appContext: Context,
    private val permissionsManager: PermissionsUpdateSource,
    private val permissionsChecker: PermissionChecker
) : ActiveSubscriptionMonitor {

    companion object {
        private const val APPLICATION_SCOPED_STREAM = "Application scoped stream"
    }

    private var locationSubscription: TelephonyRegistration? = null
    private val subscriptionChangeSubject = PublishSubject.create<ActiveSubscriptionChange>()

    override fun initialize() {
        // Subscribe to permission changes
        val observer = (permissionsManager as PermissionsMonitor).getPermissionsStateChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(CallbackObserver<PermissionsUpdate> { update ->
                if (update.hasPhoneStatePermission()) {
                    // Runs when READ_PHONE_STATE is among an update's changed names, whether it
                    // was granted or revoked, so a revoke stops the old listener without
                    // registering a new one.
                    refreshLocationSubscription()
                }
            })
        (observer as Disposable).disposeWithReason(APPLICATION_SCOPED_STREAM)

        // Release the previous registration
        locationSubscription?.let {
            // Stopping first keeps at most one telephony listener registered if initialize runs
            // again.
            it.stopListening(TelephonyServices.telephonyManager(appContext))
        }

        // Register again if the phone state permission is granted
        if (permissionsChecker.hasReadPhoneStatePermission()) {
            locationSubscription = startListeningWithCallback(appContext) { activeSub ->
                subscriptionChangeSubject.onNext(ActiveSubscriptionChange(activeSub as Int))
            }
        }
    }

    override fun observeChanges(): Observable<ActiveSubscriptionChange> {
        // A PublishSubject replays nothing, so subscribers only see changes emitted after they
        // subscribe.
        return subscriptionChangeSubject
    }

    fun refreshLocationSubscription() {
        locationSubscription?.let {
            it.stopListening(TelephonyServices.telephonyManager(appContext))
        }

        if (permissionsChecker.hasReadPhoneStatePermission()) {
            locationSubscription = startListeningWithCallback(appContext) { activeSub ->
                subscriptionChangeSubject.onNext(ActiveSubscriptionChange(activeSub as Int))
            }
        }
    }
}
