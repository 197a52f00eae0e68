/*
 * Disposes the tracker's subscription once the tracker reports cellular as permitted, given the
 * update's phone-state permission.
 */
package app.telemetry

internal class PermissionsUpdateHandler(private val parent: CellularConnectivityTracker)
    : (PermissionsUpdate) -> Unit {

    override fun invoke(update: PermissionsUpdate) {
        if (parent.isCellularPermitted(update.hasPhoneStatePermission())) {
            parent.subscription.safeDispose()
        }
    }
}
