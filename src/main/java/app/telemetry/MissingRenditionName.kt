/*
 * Configuration error for a fixed stage that names no rendition.
 */
package app.telemetry

data class MissingRenditionName(private val stage: String) :
    ConfigurationException("Missing renditionName for fixed stage " + stage)
