/*
 * Pairs the current network snapshot with the VPN snapshot; either may be null.
 */
package app.telemetry

data class ActiveNetworkHolder(
    val network: NetworkSnapshot?,
    val vpn: NetworkSnapshot?,
) {
    override fun toString(): String = "ConnectionState(network=$network, vpn=$vpn)"
}
