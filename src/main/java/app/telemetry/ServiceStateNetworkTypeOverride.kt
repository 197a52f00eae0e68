package app.telemetry

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.ServiceState

/**
 * From API 29: reports NSA 5G (subtype 20) for the mobile network while the service state of the
 * default data subscription has a connected NR cell.
 */
class ServiceStateNetworkTypeOverride(serviceStateMonitor: ServiceStateMonitor) : NetworkInfoMapper {
    @Volatile
    private var nrStatus = NO_STATE

    init {
        serviceStateMonitor.observeServiceStates()
            .subscribeWith(CallbackObserver { states: Map<Int, ServiceStateData> ->
                states.values.lastOrNull { it.defaultDataSubscription }?.let { onServiceStateChanged(it.serviceState) }
            })
            .disposeWithReason("Lifelong stream")
    }

    private fun onServiceStateChanged(state: ServiceState) {
        try {
            nrStatus = ServiceStateAccessor.getNrStatus(state)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    override fun map(networkInfo: NetworkInfo): Optional<Int> =
        if (networkInfo.type == ConnectivityManager.TYPE_MOBILE && nrStatus == NR_STATUS_CONNECTED) {
            Optional.of(SUBTYPE_NR_NSA)
        } else {
            Optional.empty()
        }

    companion object {
        private const val NO_STATE = -2
        private const val SUBTYPE_NR_NSA = 20

        // NR status of a service state with a connected NSA 5G cell.
        private const val NR_STATUS_CONNECTED = 3
    }
}
