/*
 * Keeps the current ISP info under the instance lock and gives an empty IspInfo until one is set.
 * start subscribes once to the provider-name lookup, and each result replaces the info through
 * IspNameUpdater. setServerProvidedIspName stores a name sourced from config only when a current
 * network is known and is not cellular.
 */
package com.dranenor.speedtest.sdk.internal

import app.telemetry.ConnectionProvider
import app.telemetry.ConnectivityChangeCoordinator
import app.telemetry.NetworkSnapshot
import app.telemetry.TransportType
import app.telemetry.disposeWithReason
import com.dranenor.speedtest.sdk.config.ProviderDisplaySource
import com.dranenor.speedtestengine.reporting.IspInfo

class IspManagerImpl(
    private val connectivityChangeCoordinator: ConnectivityChangeCoordinator,
    private val subscriptionInspector: SubscriptionInspector
    ) : IspInfo.HasIspInfo {

    /**
     * This cast throws if the coordinator does not also implement ConnectionProvider.
     */
    private val currentNetwork
        get() = (connectivityChangeCoordinator as ConnectionProvider).currentNetwork

    private val isCurrentNetworkNonCellular: Boolean
        get() {
            // With no current network this is false, so a server-provided name is dropped rather
            // than stored.
            return currentNetwork?.let {
                requiresSubscriberInfo(it)
                    .not()
            } ?: false
        }

    val ispName: String
        get() = ispInfo().displayProvider

    private var ispInfo: IspInfo? = null

    override fun ispInfo(): IspInfo {
        synchronized(this) {
            return ispInfo ?: IspInfo.FACTORY.empty()
        }
    }

    fun setServerProvidedIspName(serverProvidedIspName: String?) {
        if (isCurrentNetworkNonCellular) {
            replaceIspInfo(
                IspInfo.FACTORY.fromValues(serverProvidedIspName, ProviderDisplaySource.CONFIG.value)
            )
        }
    }

    internal fun replaceIspInfo(ispInfo: IspInfo?) {
        synchronized(this) { this.ispInfo = ispInfo }
    }

    fun start() {
        subscriptionInspector.discoverProviderName()
            .subscribeWith(
                SelfDisposingSingleObserverOfFunction(
                    IspNameUpdater(this),
                    ErrorIgnoringHandler
                )
            )
            .disposeWithReason(
                "Application scoped. Happens once. No need to keep the disposable."
            )
    }

    private fun requiresSubscriberInfo(connectedNetwork: NetworkSnapshot?): Boolean {
        return connectedNetwork != null &&
                (connectedNetwork.transport == TransportType.TRANSPORT_CELLULAR)
    }
}
