package app.telemetry

/**
 * The stage was cancelled from outside.
 */
object PlayerCancelEvent : PlayerEvent(0) {
    override fun toString() = "PlayerCancelEvent"
}
