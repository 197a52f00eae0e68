package app.telemetry

import android.net.Network
import android.net.NetworkCapabilities

/**
 * Creates the snapshot of a network, with its `TransportType` derived from the transports
 * reported in its capabilities.
 */
class TransportTypeResolver(
    private val fnGetTransportTypes: (NetworkCapabilities) -> Optional<IntArray> = DefaultTransportTypes
) : NetworkSnapshotFactory {

    /**
     *  Creates the snapshot of the network transport type for the current network state.
     */
    override fun create(network: Network, networkCapabilities: NetworkCapabilities?): NetworkSnapshot {
        // A network without capabilities is still reported, as disabled, metered, unknown
        // transport and subtype -1.
        if (networkCapabilities == null) {
            val message = "No capabilities for current network, cannot determine type"
            ErrorReporter.report(IllegalArgumentException(message))
            return ConnectedNetworkBuilderImpl()
                .setTransport(TransportType.TRANSPORT_UNKNOWN)
                .setNetworkSubtype(-1)
                .setUsable(false)
                .setNetwork(NetworkHandleImpl(network.networkHandle, null))
                .setMetered(true)
                .setVpn(false)
                .build()
        }

        // -1 for cellular, 0 for every other transport
        var subtype = -1
        // Transport codes missing from the table map to unknown; an empty result falls back to
        // unknown below.
        val detectedTransports = (fnGetTransportTypes(networkCapabilities).orNull() ?: intArrayOf())
            .map { TransportTypeTable.pairTable()[it] ?: TransportType.TRANSPORT_UNKNOWN }
        // Cellular is preferred; otherwise the first reported transport is used.
        val type = detectedTransports.minByOrNull { if (it == TransportType.TRANSPORT_CELLULAR) 0 else 2 }
            ?: TransportType.TRANSPORT_UNKNOWN


        // Only cellular keeps subtype -1; every other type, including unknown, gets 0.
        if (type != TransportType.TRANSPORT_CELLULAR) {
            subtype = 0
        }

        return ConnectedNetworkBuilderImpl()
            .setTransport(type)
            .setNetworkSubtype(subtype)
            .setMetered(!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED))
            .setVpn(type == TransportType.TRANSPORT_VPN)
            .setUsable(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
            .setNetwork(NetworkHandleImpl(network.networkHandle, null))
            .build()
    }
}
