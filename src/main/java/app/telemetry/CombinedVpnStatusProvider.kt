/*
 * Exposes one VpnStatusSource by splitting calls between two collaborators: availability checks go
 * to the network probe, while initialization and every session query go to the session controller.
 */
package app.telemetry

import io.reactivex.Single

internal class CombinedVpnStatusProvider(
    private val vpnStatusProvider: ActiveNetworkProbe,
    private val speedtestVpnStatusProvider: SessionController,
) : VpnStatusSource {
    override fun initialize() = speedtestVpnStatusProvider.initialize()
    override fun isAvailable(): Single<Boolean> =
        vpnStatusProvider.isAvailable()
    override fun getSessionToken(): String = speedtestVpnStatusProvider.getSessionToken()
    override fun getSessionState(): String = speedtestVpnStatusProvider.getSessionState()
    override fun isSessionActive(): Boolean = speedtestVpnStatusProvider.isSessionActive()
}
