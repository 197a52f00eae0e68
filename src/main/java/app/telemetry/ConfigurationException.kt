/*
 * Base for configuration errors; every message starts with "Invalid configuration: " and then the
 * detail.
 */
package app.telemetry

sealed class ConfigurationException(errorInfo: String)
    : BaseException("Invalid configuration: $errorInfo")
