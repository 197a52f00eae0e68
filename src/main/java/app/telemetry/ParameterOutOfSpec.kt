/*
 * Configuration error naming the stage and the parameter that is out of spec.
 */
package app.telemetry

data class ParameterOutOfSpec(private val stage: String, private val parameter: String) :
    ConfigurationException("Stage " + stage + "'s " + parameter + " is out of spec")
