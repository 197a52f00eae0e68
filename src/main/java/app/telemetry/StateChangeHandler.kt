/*
 * Function object that refreshes the owner's location subscription, but only for updates that
 * report phone-state permission.
 */
package app.telemetry

internal class StateChangeHandler(private val owner: PermissionSubscriptionManager) : (PermissionsUpdate) -> Unit {
    override fun invoke(update: PermissionsUpdate) {
        if (update.hasPhoneStatePermission()) {
            owner.refreshLocationSubscription()
        }
    }
}
