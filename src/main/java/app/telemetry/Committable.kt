package app.telemetry

/**
 * Implemented by objects that encode their state as a simple String.
 */
internal interface Committable {
    /**
     * Returns the object's state encoded as a String.
     */
    fun commit(): String
}
