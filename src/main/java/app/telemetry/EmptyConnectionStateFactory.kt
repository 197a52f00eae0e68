/*
 * Supplies a connection state that has neither a network nor a VPN snapshot.
 */
package app.telemetry

internal object EmptyConnectionStateFactory : () -> ActiveNetworkHolder {
    override fun invoke(): ActiveNetworkHolder {
        return ActiveNetworkHolder(
            network = null,
            vpn = null
        )
    }
}
