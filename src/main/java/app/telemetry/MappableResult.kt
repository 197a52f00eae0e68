package app.telemetry

/**
 * The video test's errors. BaseException names the same root.
 */
sealed class MappableResult(private val name: String) {
    fun getName() = name

    /**
     * Returns null for anything but ListException, and also when its items are null.
     */
    fun <T> mapItems(transform: (String) -> T): List<T>? {
        if (this !is ListException) {
            return null
        }

        return (items)?.map { transform(it.toString()) }
    }
}

typealias BaseException = MappableResult
