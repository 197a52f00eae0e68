package app.telemetry

import java.util.UUID

/**
 * Generates random UUID strings.
 */
class UuidGenerator : GuidProvider {

    /**
     * Returns a new random UUID in its string form.
     */
    override fun generateUuid(): String {
        // Each call yields a fresh random version-4 UUID string.
        return UUID.randomUUID().toString()
    }
}
