package app.telemetry

/**
 * Video player mode. Playing: the first frame is shown and playback runs.
 */
object PlayingMode : PlayerMode(0) {
    override fun toString() = "PlayingMode"
}
