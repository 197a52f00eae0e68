package app.telemetry

/**
 * Component with an explicit initialize/shutdown lifecycle that returns its entries sorted by a
 * given comparator.
 */
interface PermissionsRegistry {
    /**
     * Sets up the registry before entries are queried.
     */
    fun initialize()

    fun shutdown(): Boolean

    /**
     * The result order is set by the caller's comparator.
     */
    fun queryPermissions(comparator: Comparator<PermissionEntry>): List<PermissionEntry>
}
