package app.telemetry

/**
 * A source of network entries with an explicit initialize/shutdown lifecycle that returns its
 * entries sorted by a given comparator.
 */
interface NetworkSource {
    /**
     * Sets up the source before entries are queried.
     */
    fun initialize()

    fun shutdown(): Boolean

    /**
     * The result order is set by the caller's comparator; a null comparator keeps the source's
     * own order.
     */
    fun queryEntries(comparator: Comparator<NetworkSourceEntry>?): List<NetworkSourceEntry>
}
