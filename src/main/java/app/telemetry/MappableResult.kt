package app.telemetry

sealed class MappableResult(private val name: String) {
    fun getName() = name

    /**
     * Returns null for anything but ListException, and also when its items are null.
     */
    fun mapItems(transform: (ItemValueType?) -> ItemValueType?): List<ItemValueType?>? {
        if (this !is ListException) {
            return null
        }

        return (items)?.map(transform)
    }
}
