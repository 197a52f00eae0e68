package app.telemetry

/**
 * A single shared instance (an object: Kotlin subclasses of the sealed MappableResult only).
 */
object UserBackgroundedException : MappableResult("User backgrounded the application")
