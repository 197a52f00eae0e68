/*
 * Forwards an UploadTask's key, value and extra fields, unchanged, to the given metrics logger's
 * log call.
 */
package app.telemetry

import com.dranenor.tools.logging.O2DevMetricsLogger

internal class LogDevMetricsAction(
    private val params:UploadTask
):(O2DevMetricsLogger) -> Unit {
    override fun invoke(logger: O2DevMetricsLogger) {
        logger.log(
            params.key,
            params.value,
            params.extra
        )
    }
}
