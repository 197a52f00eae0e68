/*
 * Configuration error whose message names a stage and the type it has.
 */
package app.telemetry

data class WrongStageType(
        private val stage: String,
        private val type: String
) : ConfigurationException("Stage $stage has a wrong type ($type")
