package app.telemetry

import com.dranenor.tools.logging.O2DevMetricsLogger

/**
 * Hands the task's key, value and extra to one reporter, unchanged and in that order.
 */
internal class ExportTaskCallback(
    private val task: ExportTask
) : (O2DevMetricsLogger) -> Unit {
    override fun invoke(logger: O2DevMetricsLogger) {
        logger.log(task.key, task.value, task.extra)
    }
}
