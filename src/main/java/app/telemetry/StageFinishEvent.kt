package app.telemetry

/**
 * The player went idle: playback ended or was stopped, with no error.
 */
object StageFinishEvent : PlayerEvent(0) {
    override fun toString() = "StageFinishEvent"
}
