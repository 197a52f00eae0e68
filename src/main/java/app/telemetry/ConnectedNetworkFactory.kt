package app.telemetry

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Builds network snapshots below API 30, where the cellular subtype still comes from NetworkInfo:
 * the transport from the capabilities (the legacy network type when they give none), the
 * subtype with the network type override applied.
 */
class ConnectedNetworkFactory(
    context: Context,
    private val networkTypeOverride: NetworkInfoMapper
) : NetworkSnapshotFactory {
    private val appContext = context.applicationContext

    override fun create(network: Network, networkCapabilities: NetworkCapabilities?): NetworkSnapshot {
        val connectivityManager =
            appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val transport = TransportResolver.resolveTransport(network, connectivityManager, networkCapabilities)
        val networkInfo = connectivityManager.getNetworkInfo(network)

        // Only cellular has a subtype; every other transport gets 0, and a cellular network whose
        // info is gone gets -1 (unknown).
        val subtype = if (transport == TransportType.TRANSPORT_CELLULAR) {
            networkInfo?.let { networkTypeOverride.map(it).orNull() ?: it.subtype } ?: -1
        } else {
            0
        }
        val metered = networkCapabilities
            ?.let { !it.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) }
            ?: connectivityManager.isActiveNetworkMetered
        val usable = networkCapabilities
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            ?: (networkInfo?.isConnected == true)

        return ConnectedNetworkBuilderImpl()
            .setTransport(transport)
            .setNetworkSubtype(subtype)
            .setMetered(metered)
            .setVpn(transport == TransportType.TRANSPORT_VPN)
            .setUsable(usable)
            .setNetwork(NetworkHandle.fromNetwork(network))
            .build()
    }
}
