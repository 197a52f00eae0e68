/*
 * Configuration error for a stage that has no video.
 */
package app.telemetry

data class MissingVideo(private val stage: String) :
    ConfigurationException("Missing Video for stage " + stage)
