/*
 * Forwards every active subscription change to the owner's notifyCellularChanged, ignoring the
 * change's contents.
 */
package app.telemetry

internal class SubscriptionChangeHandler(private val owner: CellularConnectivityTracker) : (ActiveSubscriptionChange) -> Unit {
    override fun invoke(o: ActiveSubscriptionChange) {
        owner.notifyCellularChanged()
    }
}
