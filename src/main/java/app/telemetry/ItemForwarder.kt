package app.telemetry

// Forwards each permission value to the monitor's permission subject
internal class ItemForwarder(
    private val owner: LocationPermissionMonitor
) : (InitialLocationPermission) -> Unit {
    /**
     * Pushes each value to the owner's subject, so subscribers receive it in arrival order.
     */
    override fun invoke(permission: InitialLocationPermission) {
        owner.getPermissionSubject().onNext(permission)
    }
}
