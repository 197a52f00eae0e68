/*
 * Callback that asks the tracker to notify a cellular change only when its flag is true.
 */
package app.telemetry

internal class NetworkChangedHandler(private val parent: CellularConnectivityTracker) : (Boolean) -> Unit {

    override fun invoke(networkChanged: Boolean) {
        if (networkChanged) {
            parent.notifyCellularChanged()
        }
    }
}
