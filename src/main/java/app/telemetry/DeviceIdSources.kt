/*
 * Declares a single private top-level string constant, visible only within this file.
 */
package app.telemetry

private val legacyDeviceIdSource =
    "LegacyDeviceId...Source"
