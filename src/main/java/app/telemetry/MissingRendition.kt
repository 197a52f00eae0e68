/*
 * Configuration exception that carries the stage lacking a rendition and names it in the message.
 */
package app.telemetry

data class MissingRendition(
    internal val stage: String
) : ConfigurationException("Missing rendition for stage $stage")
