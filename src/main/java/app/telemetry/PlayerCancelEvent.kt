package app.telemetry

/**
 * The stage was cancelled from outside.
 */
object PlayerCancelEvent : ReportBase(0) {
    override fun toString() = "PlayerCancelEvent"
}
