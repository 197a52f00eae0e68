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
     * The result order is set by the caller's comparator; a null comparator keeps the registry's
     * own order.
     */
    fun queryPermissions(comparator: Comparator<NetworkSourceEntry>?): List<NetworkSourceEntry>
}

/**
 * The name the entry sources use for this registry.
 */
typealias PermissionsManager = PermissionsRegistry
