/*
 * Chooses which ConnectivityMonitor implementation to build from the running Android SDK level,
 * passing each one only the collaborators its constructor takes.
 */
package app.telemetry

import android.content.Context
import android.os.Build

object NetworkMonitorFactory {
    fun create(
        context: Context,
        overrideDispatcher5G: SubtypeOverrideBroadcaster,
        connectedNetworkFactory: ConnectedNetworkFactory,
        serviceStateMonitor: ServiceStateMonitor,
        telephonyDisplayInfoMonitor: TelephonyDisplayInfoMonitor,
        telephonyNetworkTypeOverride: NetworkInfoMapper
    ): ConnectivityMonitor {
        // Branches are tested in ascending order, so each covers the range from the previous bound
        // up to its own; below N gets the broadcast-based receiver.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            ConnectivityChangeReceiver(
                context,
                overrideDispatcher5G,
                connectedNetworkFactory
            )
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // From N up to but not including Q.
            NetworkAwareManager(
                context,
                overrideDispatcher5G,
                connectedNetworkFactory
            )
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // From Q up to but not including S, adding the service state monitor and the network
            // type mapper; for example, SDK level 29 (Q) fails the first two tests and lands here.
            NetworkTypeMonitor(
                context,
                overrideDispatcher5G,
                connectedNetworkFactory,
                serviceStateMonitor,
                telephonyNetworkTypeOverride
            )
        } else {
            // S and above; the only branch that also receives the display info monitor.
            CellSubtypeMonitor(
                context,
                overrideDispatcher5G,
                connectedNetworkFactory,
                serviceStateMonitor,
                telephonyDisplayInfoMonitor,
                telephonyNetworkTypeOverride
            )
        }
    }
}
