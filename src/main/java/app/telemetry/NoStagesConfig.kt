package app.telemetry

/**
 * Signals a config that has no stages. An object, so it is the only instance; callers can compare
 * by identity.
 */
object NoStagesConfig : ConfigurationException("Config has no stages")
