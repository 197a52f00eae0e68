/*
 * Tracks NSA 5G on devices at API 28 or lower from the data registration state, data network type
 * and NR status of the default data subscription's service state. The service state stream feeds
 * onServiceStateChanged, which stores these values through updateServiceState. It sends an
 * override only when the NR status moves into or out of connected. map reads the same fields to
 * report the NR NSA subtype for a mobile NetworkInfo. Every access to the three fields holds the
 * instance lock, and on LG devices both paths also require in-service LTE data registration.
 */
package app.telemetry

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Reports NSA 5G from the NR status of the active service state and sends a subtype override
 * whenever that status changes.
 */
class NrServiceStateTracker(
    serviceStateMonitor: ServiceStateMonitor,
    private val overrideDispatcher: SubtypeOverrideBroadcaster,
    private val serviceStateExtractor: ServiceStateAccessor,
    private val apiLevel: Int,
    private val manufacturer: String
) : NetworkInfoMapper {
    /**
     * All three start at NO_STATE, which matches neither in-service, LTE nor NR connected. Until
     * real values arrive, map returns empty, and the first connected update counts as a
     * transition.
     */
    private var dataRegState = NO_STATE
    private var dataNetworkType = NO_STATE
    private var nrState = NO_STATE

    /**
     * Uses ServiceStateAccessor itself as the accessor, so callers need not supply one.
     */
    constructor(
        serviceStateMonitor: ServiceStateMonitor,
        overrideDispatcher: SubtypeOverrideBroadcaster,
        apiLevel: Int,
        manufacturer: String
    ) : this(serviceStateMonitor,
        overrideDispatcher,
        ServiceStateAccessor,
        apiLevel,
        manufacturer)

    /**
     * Subscribes only on API 28 or lower and only when the accessors are available. Otherwise no
     * state arrives, and map returns empty by its own identical checks.
     */
    init {
        if (apiLevel <= PIE_API) {
            if (canOverrideNr()) {
                serviceStateMonitor.observeServiceStates()
                    .map { findActiveServiceState(it) }
                    .subscribeWith(CallbackObserver { activeServiceState: Optional<ServiceState> ->
                        activeServiceState.ifPresent { onServiceStateChanged(it) }
                    })
                    .disposeWithReason("Lifelong stream")
            }
        }
    }

    /**
     * Lowercases with Locale.ROOT so the result does not depend on the device locale; only an
     * exact "lge" after lowercasing counts as LG.
     */
    private val isNotLgDevice: Boolean
        get() = !manufacturer.lowercase(Locale.ROOT).equals("lge")

    private fun canOverrideNr(): Boolean {
        return serviceStateExtractor.areAccessorsAvailable(
            !isNotLgDevice,
            !isNotLgDevice
        )
    }

    /**
     * Synchronized with updateServiceState so the fields are read as one snapshot. Example: a
     * non-LG device with nrState 3 on a TYPE_MOBILE network returns 20. An LG device with the same
     * status but a data network type other than LTE returns empty.
     */
    @Synchronized
    override fun map(networkInfo: NetworkInfo): Optional<Int> {
        return if (apiLevel > PIE_API) {
            Optional.empty()
        } else if (!canOverrideNr()) {
            Optional.empty()
        } else if (ConnectivityManager.TYPE_MOBILE != networkInfo.type) {
            Optional.empty()
        } else if (isNotLgDevice || ServiceState.STATE_IN_SERVICE == dataRegState) {
            if (isNotLgDevice || TelephonyManager.NETWORK_TYPE_LTE == dataNetworkType) {
                if (NR_STATUS_CONNECTED == nrState) {
                    Optional.of(SUBTYPE_NR_NSA)
                } else Optional.empty()
            } else Optional.empty()
        } else Optional.empty()
    }

    @Synchronized
    fun updateServiceState(
        dataRegState: Int,
        dataNetworkType: Int,
        nrState: Int,
        send: Boolean
    ) {
        // Captured before the early returns so the transition check compares against the last
        // stored NR status.
        val oldNrState = this.nrState
        this.dataRegState = dataRegState
        this.dataNetworkType = dataNetworkType
        // On LG devices, state outside LTE in-service sends no override and keeps the NR status of
        // the old transition baseline.
        if (!isNotLgDevice && TelephonyManager.NETWORK_TYPE_LTE != dataNetworkType) {
            return
        }
        if (!isNotLgDevice && ServiceState.STATE_IN_SERVICE != dataRegState) {
            return
        }
        this.nrState = nrState
        // Passing send as false updates state without broadcasting. Example: old NO_STATE and new
        // 3 sends SUBTYPE_NR_NSA; old 3 and new 3 sends nothing; old 3 and new 1 sends
        // SUBTYPE_UNKNOWN.
        if (send) {
            if (NR_STATUS_CONNECTED == this.nrState
                && NR_STATUS_CONNECTED != oldNrState
            ) {
                overrideDispatcher.sendSubtypeOverride(SUBTYPE_NR_NSA)
            } else if (NR_STATUS_CONNECTED != this.nrState
                && NR_STATUS_CONNECTED == oldNrState
            ) {
                overrideDispatcher.sendSubtypeOverride(SUBTYPE_UNKNOWN)
            }
        }
    }

    private fun onServiceStateChanged(state: ServiceState) {
        // Uses the same monitor as the @Synchronized methods; the lock is reentrant, so the nested
        // call into updateServiceState does not block.
        synchronized(this) {
            try {
                val dataRegState = serviceStateExtractor.getDataRegState(state)
                val dataNetworkType = serviceStateExtractor.getDataNetworkType(state)
                val nrState = serviceStateExtractor.getNrStatus(state)
                updateServiceState(dataRegState, dataNetworkType, nrState, true)
            } catch (e: Exception) {
                ErrorReporter.report(e)
            }
        }
    }

    companion object {
        /**
         * API level of Android 9; init and map exclude all later levels.
         */
        private const val PIE_API = 28
        private const val SUBTYPE_NR_NSA = 20
        private const val SUBTYPE_UNKNOWN = -1
        private const val NO_STATE = -2

        // NR status of a service state with a connected NSA 5G cell.
        private const val NR_STATUS_CONNECTED = 3
        /**
         * Scans every entry. If more than one is flagged as the default data subscription, the
         * last one in iteration order wins.
         */
        private fun findActiveServiceState(
            serviceStateDataMap: Map<Int, ServiceStateData>
        ): Optional<ServiceState> {
            var result: ServiceState? = null
            for (data in serviceStateDataMap.values) {
                if (data.defaultDataSubscription) {
                    result = data.serviceState
                }
            }
            return Optional.of(result)
        }
    }
}
