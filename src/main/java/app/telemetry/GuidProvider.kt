package app.telemetry

/**
 * Source of unique identifiers.
 */
interface GuidProvider {
    fun generateUuid(): String
}
