/*
 * Configuration error for a stage whose asset URL list is empty.
 */
package app.telemetry

data class NoAssetUrls(private val stage: String) :
    ConfigurationException("Stage " + stage + " has no asset urls")
