package app.telemetry

/**
 * Signals a config that has no videos; an object, so it is the only instance.
 */
object NoVideosConfig : ConfigurationException("Config has no videos")
