package app.telemetry

import android.content.Context
import android.os.SystemClock
import android.telephony.ServiceState
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Date

/**
 * Listens to the service state of every active subscription and publishes the latest state of
 * each, keyed by subscription id. The listeners are registered again whenever the active cell
 * network changes, since subscriptions may have come or gone.
 */
class ServiceStateMonitor(
    private val context: Context,
    private val activeCellNetworkChangeMonitor: ActiveCellNetworkChangeMonitor
) {
    private val serviceStateSubject = BehaviorSubject.create<Map<Int, ServiceStateData>>()
    private val serviceStates = HashMap<Int, ServiceStateData>()
    private val listeners = mutableListOf<PhoneStateChangeListener>()

    /**
     * Emits a copy of the whole map on every change; a new subscriber gets the latest map at once.
     */
    fun observeServiceStates(): Observable<Map<Int, ServiceStateData>> = serviceStateSubject

    fun start() {
        registerListeners()
        activeCellNetworkChangeMonitor.activeCellNetworkChanges()
            .subscribeWith(CallbackObserver<Any> { registerListeners() })
            .disposeWithReason("Application scoped stream")
    }

    /**
     * Replaces the listeners with one per active subscription; the one of the default data
     * subscription reports its states as primary. States of subscriptions that are gone are
     * dropped.
     */
    @Synchronized
    private fun registerListeners() {
        val telephonyManager = TelephonyServices.telephonyManager(context)
        for (listener in listeners) {
            listener.sink?.stopListening(telephonyManager.createForSubscriptionId(listener.subscriptionId))
        }
        listeners.clear()

        val subscriptionManager = TelephonyServices.getSubscriptionManager(context) ?: return
        val defaultDataSubId = SubscriptionUtil.getDefaultDataSubscription().value
        val subIds = SubscriptionUtil.buildSubIdMap(subscriptionManager)
        val activeSubIds = HashSet<Int>()
        for (i in 0 until subIds.size()) {
            val subId = subIds.keyAt(i)
            activeSubIds.add(subId)
            val listener = PhoneStateChangeListener(this, subId, subId == defaultDataSubId)
            listener.sink = startListening(telephonyManager.createForSubscriptionId(subId), listener)
            listeners.add(listener)
        }

        if (serviceStates.keys.retainAll(activeSubIds)) {
            serviceStateSubject.onNext(HashMap(serviceStates))
        }
    }

    @Synchronized
    fun reportServiceState(subscriptionId: Int, serviceState: ServiceState, primary: Boolean) {
        serviceStates[subscriptionId] =
            ServiceStateData(serviceState, primary, SystemClock.elapsedRealtime(), Date())
        serviceStateSubject.onNext(HashMap(serviceStates))
    }
}
