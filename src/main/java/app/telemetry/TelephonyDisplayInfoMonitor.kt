/*
 * Keeps a map from subscription ID to the latest display-info snapshot and publishes copies
 * through a BehaviorSubject that starts with an empty map. startListening must run once first; it
 * creates the map and routes permission changes and active cell network changes to
 * updateSubscriptions. updateSubscriptions re-registers one SubscriptionDisplayListener per active
 * subscription and drops snapshots of subscriptions that are gone. The companion functions are
 * entry points for other code, with onDisplayInfoChanged storing a new snapshot and emitting the
 * whole map. Reads and writes of the map are guarded by the monitor instance's lock.
 */
package app.telemetry

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.telephony.TelephonyDisplayInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Date

// Tracks the latest TelephonyDisplayInfo of every active subscription and publishes a copy of
// the whole map whenever it changes.
@TargetApi(Build.VERSION_CODES.R)
class TelephonyDisplayInfoMonitor(
    private val context: Context,
    private val permissionsManager: PermissionsUpdateSource,
    private val permissionsChecker: PermissionChecker
) {
    /**
     * Listeners registered by the last updateSubscriptions call, kept so the next call can
     * unregister them.
     */
    private val pendingSubscriptions = mutableListOf<SubscriptionDisplayListener>()

    private val displayInfoSubject: BehaviorSubject<Map<Int, DisplayInfoSnapshot>> =
        BehaviorSubject.createDefault(mapOf())
    /**
     * Exposed as the subject itself, so a new subscriber immediately receives the most recent map.
     */
    val displayInfoObservable: BehaviorSubject<Map<Int, DisplayInfoSnapshot>> = displayInfoSubject

    /**
     * Created by startListening; onDisplayInfoChanged and updateSubscriptions rely on it being
     * initialized first.
     */
    private lateinit var displayInfoMap: MutableMap<Int, DisplayInfoSnapshot>

    fun startListening(
        combinedActiveCellNetworkChangeMonitor: ActiveCellNetworkChangeMonitor
    ) {
        // Below Android R nothing is set up, so the subject keeps its empty default map.
        if (SdkVersion.current() < Build.VERSION_CODES.R) {
            return
        }

        synchronized(this) {
            // A second call throws instead of subscribing the streams a second time.
            if (this::displayInfoMap.isInitialized) {
                throw IllegalStateException("TelephonyDisplayInfoMonitor is already listening")
            }
            displayInfoMap = mutableMapOf()
        }

        // Re-register the listeners whenever the permission state changes.
        permissionsManager.permissionsStateChanges
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                CallbackObserver<Any> {
                    updateSubscriptions()
                }
            )
            .disposeWithReason("Application scoped stream")

        // Register right away when targeting and running on S or later, or when READ_PHONE_STATE is granted.
        if (
            (context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.S && SdkVersion.current() >= Build.VERSION_CODES.S) ||
            permissionsChecker.hasReadPhoneStatePermission()
        ) {
            updateSubscriptions()
        }

        // Re-register the listeners whenever the active cell network changes.
        combinedActiveCellNetworkChangeMonitor.activeCellNetworkChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                CallbackObserver<Any> {
                    updateSubscriptions()
                }
            )
            .disposeWithReason("Application scoped stream")
    }

    // Unregisters the existing listeners and registers a new one for each active subscription,
    // keeping only the display info of subscriptions that are still present.
    private fun updateSubscriptions() {
        if (SdkVersion.current() < Build.VERSION_CODES.R) {
            return
        }

        val subscriptionManager =
            TelephonyServices.getSubscriptionManager(context) ?: return
        val defaultTelephonyManager = TelephonyServices.telephonyManager(context)

        // cull all previous subscriptions
        if (SdkVersion.current() >= Build.VERSION_CODES.N) {
            val telephonyManager = TelephonyServices.telephonyManager(context)
            for (listener in pendingSubscriptions) {
                PhoneStateListeners.unregister(
                    telephonyManager.createForSubscriptionId(
                        listener.subscriptionId
                    ),
                    listener
                )
            }
            // Clearing here leaves the list holding only the listeners registered below.
            pendingSubscriptions.clear()
        }

        val processedDisplayInfo: LinkedHashMap<Int, DisplayInfoSnapshot> =
            linkedMapOf()
        // A copy is taken under the lock so the loop below reads a fixed view of the earlier
        // snapshots.
        val existingDisplayInfoMap = synchronized(this) { displayInfoMap.toMap() }
        SubscriptionUtil.buildSubIdMap(subscriptionManager).run {
            for (i in 0 until this.size()) {
                val subId = this.keyAt(i)

                val telephonyManager = defaultTelephonyManager.createForSubscriptionId(subId)

                val listener = SubscriptionDisplayListener(
                    this@TelephonyDisplayInfoMonitor,
                    subId
                )
                pendingSubscriptions.add(listener)
                PhoneStateListeners.register(telephonyManager, listener)

                // Only subscriptions still active keep their snapshot; e.g. with snapshots for 1
                // and 2 and active IDs 2 and 3, the new map holds only 2, and 3 appears once its
                // listener reports.
                if (existingDisplayInfoMap.contains(subId)) {
                    processedDisplayInfo[subId] = existingDisplayInfoMap[subId]!!
                }
            }
        }
        synchronized(this) { displayInfoMap = processedDisplayInfo.toMutableMap() }
        // Emitted even when the contents are unchanged, so subscribers get a map after every
        // re-registration.
        displayInfoSubject.onNext(processedDisplayInfo as Map<Int, DisplayInfoSnapshot>)
    }

    companion object {
        internal fun isPermissionRequired(monitor: TelephonyDisplayInfoMonitor): Boolean {
            // True only when both the app's target SDK and the running device are S or later.
            return monitor.context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.S &&
                    SdkVersion.current() >= Build.VERSION_CODES.S
        }

        /**
         * Re-registers only under the same condition startListening uses for its initial
         * registration.
         */
        internal fun refreshWhenNeeded(monitor: TelephonyDisplayInfoMonitor) {
            // we only call the refresh scheme when we need it
            if (TelephonyDisplayInfoMonitor.isPermissionRequired(monitor) || monitor.permissionsChecker.hasReadPhoneStatePermission()) {
                monitor.updateSubscriptions()
            }
        }
        internal fun onPermissionsChanged(monitor: TelephonyDisplayInfoMonitor) {
            // Re-registers unconditionally, unlike refreshWhenNeeded.
            monitor.updateSubscriptions()
        }

        internal fun onDisplayInfoChanged(
            monitor: TelephonyDisplayInfoMonitor,
            subId: Int,
            displayInfo: TelephonyDisplayInfo
        ) {
            val emitMap = mutableMapOf<Int, DisplayInfoSnapshot>()
            synchronized(monitor) {
                // The snapshot records the arrival's elapsed realtime and wall-clock time,
                // replacing any earlier one for this subscription.
                monitor.displayInfoMap[subId] = DisplayInfoSnapshot(
                    displayInfo,
                    SystemClock.elapsedRealtime(),
                    Date()
                )

                // The map is copied inside the lock and emitted outside it, so subscribers never
                // run under the lock and never see later changes.
                for (item in monitor.displayInfoMap) {
                    emitMap[item.key] = item.value
                }
            }
            monitor.displayInfoSubject.onNext(emitMap)
        }
    }
}
