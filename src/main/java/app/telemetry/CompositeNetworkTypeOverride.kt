package app.telemetry

import android.net.NetworkInfo

/**
 * Asks each override in turn and takes the first subtype one of them gives; with none, or none
 * given, the network's own subtype stands.
 */
class CompositeNetworkTypeOverride(private vararg val overrides: NetworkInfoMapper) : NetworkInfoMapper {
    override fun map(networkInfo: NetworkInfo): Optional<Int> {
        for (override in overrides) {
            val subtype = override.map(networkInfo)
            if (subtype.isPresent) {
                return subtype
            }
        }
        return Optional.empty()
    }
}
