/*
 * Relays report start and stop to every registered callback in registration order, acting both as
 * the registry that holds listeners and as a callback itself.
 */
package app.telemetry

class BgReportCallbackHub : BgReportRegistry, BgReportCallback {
    private val callbacks: MutableList<BgReportCallback> = ArrayList()

    override fun addCallback(bgReportServiceCallback: BgReportCallback) {
        // Duplicates are kept, so a callback added twice is notified twice.
        callbacks.add(bgReportServiceCallback)
    }

    override fun removeCallback(bgReportServiceCallback: BgReportCallback) {
        callbacks.remove(bgReportServiceCallback)
    }

    override fun onReportStarted() {
        for (callback in callbacks) {
            callback.onReportStarted()
        }
    }

    override fun onReportStopped() {
        for (callback in callbacks) {
            callback.onReportStopped()
        }
    }
}
