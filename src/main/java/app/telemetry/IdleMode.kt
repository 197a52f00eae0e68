package app.telemetry

/**
 * Video player mode. Idle: no playback, the state a player starts in and returns to when it ends.
 */
object IdleMode : PlayerMode(0) {
    override fun toString() = "IdleMode"
}
