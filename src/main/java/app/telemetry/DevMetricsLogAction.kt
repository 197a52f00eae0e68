/*
 * Logs the owning reporter's error to whichever dev-metrics logger invokes this action.
 */
package app.telemetry

import com.dranenor.tools.logging.O2DevMetricsLogger

internal class DevMetricsLogAction(
    private val owner: DevMetricsReporter,
) : (O2DevMetricsLogger) -> Unit {
    override fun invoke(logger: O2DevMetricsLogger) {
        logger.log(owner.error)
    }
}
