package app.telemetry

/**
 * Video player mode. Stopped: playback was stopped from outside.
 */
object StoppedMode : PlayerMode(0) {
    override fun toString() = "StoppedMode"
}
