/*
 * When invoked, logs the owner's signalDataKey with its label through the given O2EventLogger.
 */
package app.telemetry

import com.dranenor.tools.logging.O2EventLogger

internal class LogEventAction(private val owner: SignalDataToggleTask) : (O2EventLogger) -> Unit {

    override fun invoke(logger: O2EventLogger) {
        logger.logEvent(owner.signalDataKey, owner.label)
    }
}
