/*
 * Configuration exception that carries the stage lacking an adaptive playlist and names it in the
 * message.
 */
package app.telemetry

data class MissingAdaptivePlaylist(
    internal val stage: String
) : ConfigurationException("Missing adaptive playlist for stage $stage")
